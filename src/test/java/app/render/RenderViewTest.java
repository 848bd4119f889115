package app.render;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** RenderView: trace label, layout hand-off to the nodes, rotation pivot of the draw nodes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderViewTest {

    @Test
    public void traceLabelFollowsNameAndDrawIdInEitherOrder() {
        Context context = RuntimeEnvironment.getApplication();
        RenderView view = new RenderView(context);
        view.setDrawId(3);
        view.setName("card");
        assertEquals("card draw3", view.traceName);
        view.setDrawId(4);
        assertEquals("card draw4", view.traceName);
    }

    @Test
    public void layoutKeepsTheViewSizeAndHandsItToEveryNodeListener() {
        RenderView view = new RenderView(RuntimeEnvironment.getApplication());
        RenderView.RectNode node = new RenderView.RectNode(new Paint());
        node.width = 7f;
        int[] seen = new int[4];
        node.layoutListener = (w, h, l, t) -> {
            seen[0] = w;
            seen[1] = h;
            seen[2] = l;
            seen[3] = t;
        };
        view.addChild(node);

        view.layout(200, 100, 50, 40);

        assertEquals(200, view.width);
        assertEquals(100, view.height);
        assertEquals(200, seen[0]);
        assertEquals(100, seen[1]);
        assertEquals(50, seen[2]);
        assertEquals(40, seen[3]);
        // The node's own size is left alone.
        assertEquals(7f, node.width, 0f);
    }

    /** The canvas matrix a node draws with, taken after its rotation and translation. */
    private static Matrix drawMatrix(RenderView.DrawNode node) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        Matrix[] seen = new Matrix[1];
        node.transformCallback = c -> seen[0] = c.getMatrix();
        node.draw(canvas);
        return seen[0];
    }

    private static void assertSameMatrix(Matrix expected, Matrix actual) {
        float[] e = new float[9];
        float[] a = new float[9];
        expected.getValues(e);
        actual.getValues(a);
        for (int i = 0; i < 9; i++) {
            assertEquals(e[i], a[i], 1e-3f);
        }
    }

    @Test
    public void circlesRotateAboutTheirCentreOtherNodesAboutTheMiddleOfTheirBox() {
        RenderView.CircleNode circle = new RenderView.CircleNode(new Paint());
        circle.setRadius(10f);
        circle.setPosition(30f, 40f);
        circle.rotation = 90f;
        Matrix expected = new Matrix();
        expected.setRotate(90f, 30f, 40f);
        expected.preTranslate(30f, 40f);
        assertSameMatrix(expected, drawMatrix(circle));

        RenderView.RectNode rect = new RenderView.RectNode(new Paint());
        rect.setSize(20f, 10f);
        rect.setPosition(30f, 40f);
        rect.rotation = 45f;
        rect.translateEnabled = false;
        Matrix expected2 = new Matrix();
        expected2.setRotate(45f, 40f, 45f);
        assertSameMatrix(expected2, drawMatrix(rect));
    }
}
