package com.video.maker.with.photo.and.music.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.video.maker.with.photo.and.music.app.R;

import ui.panel.SlideState;

/**
 * A vertical layout of two children: the content above and a panel below. Collapsed, the panel
 * keeps its own height under the content; expanded, it takes the whole height. A tap on the
 * panel's {@code slide_header} toggles it, unless sliding is locked.
 */
public class VerticalSlidingPanel extends LinearLayout implements View.OnClickListener {
    public SlideState slideState = SlideState.COLLAPSED;
    public boolean isSlidingLocked;
    private int collapsedHeight = -1;

    public VerticalSlidingPanel(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public VerticalSlidingPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View header = findViewById(R.id.slide_header);
        if (header != null) {
            header.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (!this.isSlidingLocked) {
            smoothSlideTo(this.slideState == SlideState.EXPANDED ? 1.0f : 0.0f);
        }
    }

    /**
     * Moves the panel: 0 expands it over the content, 1 collapses it to its own height.
     */
    public void smoothSlideTo(float offset) {
        if (getChildCount() < 2) {
            return;
        }
        View content = getChildAt(0);
        View panel = getChildAt(1);
        LayoutParams params = (LayoutParams) panel.getLayoutParams();
        if (this.collapsedHeight < 0) {
            this.collapsedHeight = params.height;
        }
        if (offset >= 1.0f) {
            this.slideState = SlideState.COLLAPSED;
            content.setVisibility(VISIBLE);
            params.height = this.collapsedHeight;
            params.weight = 0;
        } else {
            this.slideState = SlideState.EXPANDED;
            content.setVisibility(GONE);
            params.height = 0;
            params.weight = 1;
        }
        panel.setLayoutParams(params);
    }
}
