package app.editor;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

import q0.d0_2;

/**
 * One row per entry of PreviewActivity.durations. A row is checked when its value equals
 * selectedDuration.
 */
public final class SpeedAdapter extends q0.F_2 {
    @Override
    public final void e(d0_2 viewHolder, int position) {
        SpeedViewHolder holder = (SpeedViewHolder) viewHolder;
        PreviewActivity previewActivity = this.activity;
        Float f = previewActivity.durations[position];
        float floatValue = f.floatValue();
        // One decimal in the default locale, so 1.5 shows as "1.5 Second". The check below
        // compares floats exactly.
        holder.label.setText(String.format("%.1f Second", f));
        holder.label.setChecked(floatValue == previewActivity.selectedDuration);
        // A new listener is bound each time a row is bound, so reused rows pick up their current
        // value.
        holder.label.setOnClickListener(new SpeedClickListener(this, floatValue));
    }

    @Override
    public final int a() {
        return this.activity.durations.length;
    }

    @Override
    public final d0_2 f(RecyclerView recyclerView, int viewType) {
        View inflate = this.activity.inflater.inflate(2131492929, recyclerView, false);
        SpeedViewHolder holder = new SpeedViewHolder(inflate);
        holder.label = (CheckedTextView) inflate.findViewById(2131296920);
        return holder;
    }

    public final PreviewActivity activity;

    public SpeedAdapter(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

}
