// Stand-in for AigeStudio's WheelPicker library (com.aigestudio.wheelpicker), which no registry
// serves: the straight wheel, as the abstract picker draws and drags it.
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPicker;

public class WheelStraightPicker extends AbstractWheelPicker {

    public WheelStraightPicker(Context context) {
        super(context);
    }

    public WheelStraightPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
