package com.vivo.ic.multiwebview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** A page's file input gets the file that the picker or the camera gave. */
@RunWith(RobolectricTestRunner.class)
public class FileChooserHelperTest {

    @Test
    public void aPhotoTakenForTheCameraInputReachesThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileChooserHelper helper = new FileChooserHelper(activity);
        final Uri[][] received = new Uri[1][];
        helper.filePathCallback = value -> received[0] = value;

        helper.showFileChooser(new String[]{"image/*"}, true);
        Intent capture = shadowOf(activity).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);

        // the camera writes the photo to that Uri and answers without a data Uri
        helper.onActivityResult(FileChooserHelper.REQUEST_CODE_FILE_CHOOSER, Activity.RESULT_OK, new Intent());
        assertArrayEquals(new Uri[]{output}, received[0]);
    }
}
