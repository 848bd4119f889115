package android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the vendor ROM framework's android.widget.BbkMoveBoolButton (the system on/off
 * switch that older ROMs provide). Without the ROM it is the platform Switch, reporting its
 * changes to the BBK listener.
 */
public class BbkMoveBoolButton extends Switch {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(BbkMoveBoolButton buttonView, boolean isChecked);
    }

    private OnCheckedChangeListener mOnBBKCheckedChangeListener;

    public BbkMoveBoolButton(Context context) {
        this(context, null);
    }

    public BbkMoveBoolButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BbkMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BbkMoveBoolButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnBBKCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnBBKCheckedChangeListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && mOnBBKCheckedChangeListener != null) {
            mOnBBKCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }
}
