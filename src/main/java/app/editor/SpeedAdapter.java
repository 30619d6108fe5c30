/*
 * Lists the activity's durations array as seconds-per-image choices in a RecyclerView, with one
 * row per entry. A row is checked when its value equals the activity's secondsPerFrame. Each row
 * gets a SpeedClickListener that carries its value, and after a click that listener refreshes this
 * adapter so the check moves.
 */
package app.editor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;

public final class SpeedAdapter extends RecyclerView.Adapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SpeedViewHolder holder = (SpeedViewHolder) viewHolder;
        PreviewActivity previewActivity = this.activity;
        Float f = previewActivity.durations[position];
        float floatValue = f.floatValue();
        // 1.5f is shown as "1.5 Second". The format uses the default locale, so the decimal
        // separator can differ between devices.
        holder.label.setText(String.format("%.1f Second", f));
        // Exact float equality holds when secondsPerFrame was copied from this same array, which
        // is what SpeedClickListener does.
        holder.label.setChecked(floatValue == previewActivity.secondsPerFrame);
        holder.label.setOnClickListener(new SpeedClickListener(this, floatValue));
    }

    @Override
    public final int getItemCount() {
        return this.activity.durations.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        View inflate = this.activity.inflater.inflate(R.layout.item_speed, recyclerView, false);
        SpeedViewHolder holder = new SpeedViewHolder(inflate);
        // onBindViewHolder reads this label, so it has to be set here.
        holder.label = (CheckedTextView) inflate.findViewById(R.id.speed_text);
        return holder;
    }

    public final PreviewActivity activity;

    public SpeedAdapter(PreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

}
