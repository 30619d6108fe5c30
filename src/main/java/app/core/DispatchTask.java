package app.core;

import support.BackgroundTask;
import support.ScheduledTask;

import views.ViewHelper;

import app.editor.AudioExtractor;
import app.editor.AudioSaveThread;
import app.editor.PermissionClickListener;
import app.disk.cache.DiskCacheEditor;
import app.task.ApiClient;

import loader.LoadRequest;
import loader.LoaderThread;

import api.task.ClientCallbacks;
import api.task.ClientConnection;
import api.task.SignInTask;

import appset.AppSetStore;
import autoscroll.AutoScroller;
import autoscroll.ScrollRamp;
import callbacks.SongLoadCallback;
import compatui.CompatActivity;
import compatui.ToolbarBar;
import connection.ConnectionStatus;
import dragging.DragHelper;
import drawables.StateDrawable;
import format.TimeFormatter;
import futures.PendingResult;
import jobconstraints.ConstraintsTracker;
import jobruntime.JobRuntime;
import jobs.FailureResult;
import jobs.JobLogger;
import jobs.JobResult;
import jobs.RetryResult;
import jobspec.JobSpec;
import menus.MenuModel;
import refs.ResourceRef;
import stringjoin.TripleConcat;
import stringutil.PairConcat;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.fragment.app.B_2;
import androidx.fragment.app.I_2;
import androidx.lifecycle.y_2;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.android.gms.internal.ads.zy;
import com.google.android.material.textfield.TextInputLayout;
import com.video.maker.with.photo.and.music.app.MyApplication;
import com.video.maker.with.photo.and.music.app.R;
import com.video.maker.with.photo.and.music.app.activity.ActPermission;
import com.video.maker.with.photo.and.music.app.activity.PreviewActivity;
import com.video.maker.with.photo.and.music.app.activity.SongEditActivity;
import com.video.maker.with.photo.and.music.app.activity.VideoPlayActivity;
import com.video.maker.with.photo.and.music.app.service.ImageCreatorService;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.WeakHashMap;

// Runs one of several actions on its target, selected by kind.
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    public DispatchTask(LoaderThread loaderThread, IOException exception) {
        this.kind = 10;
        this.target = loaderThread;
    }

    public DispatchTask(AudioSaveThread audioSaveThread, CharSequence message, Exception exception) {
        this.kind = 9;
        this.target = audioSaveThread;
    }

    public DispatchTask(ClientCallbacks callbacks, LoadRequest request) {
        this.kind = 16;
        this.target = request;
    }

    /**
     * Takes the pending value and resets the slot to y_2.k while holding data.a, so a concurrent
     * writer never loses an update. Delivery through e happens after the lock is released.
     */
    private final void flushPending() {
        Object pending;
        y_2 data = (y_2) this.target;
        synchronized (data.a) {
            pending = data.f;
            data.f = y_2.k;
        }
        data.e(pending);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((OverlayController) this.target).runPending();
                return;
            case 1:
                Thread.currentThread();
                BackgroundTask backgroundTask = (BackgroundTask) this.target;
                backgroundTask.getClass();
                backgroundTask.execute();
                return;
            case 2:
                ((ScheduledTask) this.target).runScheduled();
                return;
            case 3:
                Worker worker = (Worker) this.target;
                try {
                    // The result and any Throwable both go to worker.k, so the outcome is always
                    // reported even when doWork throws.
                    JobResult result = worker.doWork();
                    worker.k.j(result);
                    return;
                } catch (Throwable failureCause) {
                    worker.k.k(failureCause);
                    return;
                }
            case 4:
                View view = ((TextInputLayout) this.target).h.l;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            case 5:
                ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
                String className = constraintTrackingWorker.getInputData().b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                FailureResult failure;
                // A missing or empty delegate class name, a factory that returns null, or a
                // missing job spec each end in failure. Unmet constraints end in a retry instead.
                if (TextUtils.isEmpty(className)) {
                    JobLogger.get().error(ConstraintTrackingWorker.p, "No worker to delegate to.");
                    failure = new FailureResult();
                } else {
                    constraintTrackingWorker.o = constraintTrackingWorker.getWorkerFactory().a(constraintTrackingWorker.getApplicationContext(), className, constraintTrackingWorker.k);
                    if (constraintTrackingWorker.o == null) {
                        JobLogger.get().debug(ConstraintTrackingWorker.p, "No worker to delegate to.");
                        failure = new FailureResult();
                    } else {
                        JobSpec spec = JobRuntime.getInstance(constraintTrackingWorker.getApplicationContext()).database.specDao().getSpec(constraintTrackingWorker.getId().toString());
                        if (spec == null) {
                            FailureResult missingSpec = new FailureResult();
                            // Reported directly because the shared failure path below is not
                            // reached from here.
                            constraintTrackingWorker.n.j(missingSpec);
                            return;
                        }
                        ConstraintsTracker tracker = new ConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                        tracker.replace(Collections.singletonList(spec));
                        if (tracker.allConstraintsMet(constraintTrackingWorker.getId().toString())) {
                            JobLogger.get().debug(ConstraintTrackingWorker.p, PairConcat.concat("Constraints met for delegate ", className));
                            try {
                                PendingResult startWork = constraintTrackingWorker.o.startWork();
                                // The delegate's result is reported later by the listener on the
                                // background executor. That is why this path returns without
                                // setting a result.
                                startWork.addListener(new zy(constraintTrackingWorker, startWork, 13, false), constraintTrackingWorker.getBackgroundExecutor());
                                return;
                            } catch (Throwable error) {
                                JobLogger logger = JobLogger.get();
                                String tag = ConstraintTrackingWorker.p;
                                logger.debug(tag, TripleConcat.concat("Delegated worker ", className, " threw exception in startWork."), error);
                                // Reads m under lock l. If m is set, the exception counts as
                                // caused by unmet constraints and becomes a retry; otherwise it is
                                // a failure.
                                synchronized (constraintTrackingWorker.l) {
                                    if (constraintTrackingWorker.m) {
                                        JobLogger.get().debug(tag, "Constraints were unmet, Retrying.");
                                        RetryResult retry = new RetryResult();
                                        constraintTrackingWorker.n.j(retry);
                                    } else {
                                        FailureResult failed = new FailureResult();
                                        constraintTrackingWorker.n.j(failed);
                                    }
                                    return;
                                }
                            }
                        } else {
                            JobLogger.get().debug(ConstraintTrackingWorker.p, TripleConcat.concat("Constraints not met for delegate ", className, ". Requesting retry."));
                            RetryResult retryLater = new RetryResult();
                            constraintTrackingWorker.n.j(retryLater);
                            return;
                        }
                    }
                }
                constraintTrackingWorker.n.j(failure);
                return;
            case 6:
                ActPermission activity = (ActPermission) ((PermissionClickListener) this.target).activity;
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, "Please Give Permission First !!!", 0).show();
                return;
            case 7:
                // Clears the stop flag and the old frames, and lifts the frame limit, before the
                // service starts with the selected theme.
                MyApplication.creationStopped = false;
                PreviewActivity previewActivity = (PreviewActivity) this.target;
                previewActivity.application.videoFrames.clear();
                previewActivity.application.frameLimit = Integer.MAX_VALUE;
                Intent intent = new Intent(previewActivity.getApplicationContext(), ImageCreatorService.class);
                intent.putExtra("selected_theme", previewActivity.application.getSelectedTheme());
                previewActivity.startService(intent);
                return;
            case 8:
                AudioExtractor audioExtractor = (AudioExtractor) this.target;
                int lastPosition = PreviewActivity.lastPosition;
                audioExtractor.activity.resetPreview();
                PreviewActivity extractorActivity = audioExtractor.activity;
                extractorActivity.audioPlayer.stop();
                return;
            case 9:
                SongEditActivity songEditActivity = ((AudioSaveThread) this.target).activity;
                int initialSelection = SongEditActivity.INITIAL_SELECTION;
                songEditActivity.getClass();
                return;
            case 10:
                CompatActivity editActivity = (SongEditActivity) ((LoaderThread) this.target).activity;
                editActivity.getResources().getText(R.string.no_extract_title);
                editActivity.getClass();
                return;
            case 11:
                VideoPlayActivity videoPlayActivity = (VideoPlayActivity) this.target;
                // Ticks every 100 ms while playing. Once paused, nothing is reposted, so the loop
                // ends until it is posted again. duration grows by 100 on each tick.
                if (!videoPlayActivity.isPaused) {
                    videoPlayActivity.seekTimeMs = videoPlayActivity.videoView.getCurrentPosition();
                    videoPlayActivity.duration += 100;
                    videoPlayActivity.titleText.setText(TimeFormatter.formatMillis(videoPlayActivity.videoView.getCurrentPosition()));
                    videoPlayActivity.durationText.setText(TimeFormatter.formatMillis(videoPlayActivity.videoView.getDuration()));
                    videoPlayActivity.seekBar.setProgress(videoPlayActivity.seekTimeMs);
                    videoPlayActivity.handler.postDelayed(this, 100);
                    return;
                }
                return;
            case 12:
                AutoScroller autoScroller = (AutoScroller) this.target;
                if (autoScroller.animating) {
                    boolean needsReset = autoScroller.needsReset;
                    ScrollRamp ramp = autoScroller.scroller;
                    // A pending reset restarts the ramp at the current animation time and clears
                    // stopTime.
                    if (needsReset) {
                        autoScroller.needsReset = false;
                        ramp.getClass();
                        long startTime = ramp.startTime = AnimationUtils.currentAnimationTimeMillis();
                        ramp.stopTime = -1L;
                        ramp.lastTime = startTime;
                        ramp.stopValue = 0.5f;
                    }
                    // Stops after the ramp-down period following stopTime has elapsed, or once the
                    // scroller no longer wants to animate. The task is then not reposted.
                    if (ramp.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > ramp.stopTime + ramp.rampDownDuration || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                    } else {
                        boolean needsCancel = autoScroller.needsCancel;
                        View targetView = autoScroller.targetView;
                        if (needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is ACTION_CANCEL. It ends any touch the target view is
                            // tracking before scrolling starts.
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // lastTime is set only by a reset, so zero means the ramp was never
                        // started.
                        if (ramp.lastTime == 0) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = ramp.getValueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - ramp.lastTime;
                        ramp.lastTime = currentAnimationTimeMillis;
                        // The factor 4v(1−v) peaks at 1 when v is 0.5. For example, 16 ms elapsed
                        // at v = 0.5 gives a delta of 16 × targetVelocity, truncated to an int.
                        int scrollDelta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * ramp.targetVelocity);
                        autoScroller.listView.scrollListBy(scrollDelta);
                        WeakHashMap weakHashMap = ViewHelper.animatorMap;
                        // Reposts itself each animation frame until the stop condition above is
                        // reached.
                        targetView.postOnAnimation(this);
                    }
                }
                return;
            case 13:
                ((ClientConnection) this.target).runQueued();
                return;
            case 14:
                ApiClient client = ((ClientConnection) ((SongLoadCallback) this.target).owner).client;
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 15:
                ((SignInTask) this.target).listener.onConnectionFailed(new ConnectionStatus(4));
                return;
            case 16:
                throw null;
            case 17:
                ((DragHelper) this.target).setDragState(0);
                return;
            case 18:
                // Priority 10 is the platform's background level. It is set on the running thread
                // before the wrapped task runs.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.target).run();
                return;
            case 19:
                DiskCacheEditor diskCacheEditor = (DiskCacheEditor) this.target;
                diskCacheEditor.getClass();
                // Drains the reference queue for as long as the thread runs.
                while (true) {
                    try {
                        // remove() blocks until a reference is queued. This case never returns.
                        while (true) {
                            diskCacheEditor.cleanupReference((ResourceRef) ((ReferenceQueue) diskCacheEditor.referenceQueue).remove());
                        }
                    } catch (InterruptedException interrupted) {
                        // Restores the interrupt flag, then keeps draining.
                        Thread.currentThread().interrupt();
                    }
                }
            case 20:
                try {
                    androidx.activity.k_2.k((androidx.activity.k_2) this.target);
                    return;
                } catch (IllegalStateException stateError) {
                    // Only these two exact messages are swallowed. Any other exception of either
                    // type is rethrown.
                    if (TextUtils.equals(stateError.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    }
                    throw stateError;
                } catch (NullPointerException nullError) {
                    if (!TextUtils.equals(nullError.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                        throw nullError;
                    }
                    return;
                }
            case 21:
                androidx.fragment.app.d transition = (androidx.fragment.app.d) this.target;
                transition.a.endViewTransition(transition.b);
                transition.c.d();
                return;
            case 22:
                I_2.a(4, (ArrayList) this.target);
                return;
            case 23:
                androidx.fragment.app.k_2 dialogFragment = (androidx.fragment.app.k_2) this.target;
                dialogFragment.Z.onDismiss(dialogFragment.h0);
                return;
            case 24:
                ((B_2) this.target).w(true);
                return;
            case 25:
                flushPending();
                return;
            case 26:
                com.bumptech.glide.l_2 requestManager = (com.bumptech.glide.l_2) this.target;
                requestManager.h.b(requestManager);
                return;
            case 27:
                AppSetStore appSetStore = (AppSetStore) this.target;
                // -1 means no last-used time was stored, so the ID never expires.
                long lastUsed = AppSetStore.getPrefs((Context) appSetStore.context).getLong("app_set_id_last_used_time", -1L);
                // The app set ID expires 390 days after it was last used.
                long expiry;
                if (lastUsed != -1L) {
                    expiry = lastUsed + 33696000000L;
                } else {
                    expiry = -1L;
                }
                if (expiry != -1L && System.currentTimeMillis() > expiry) {
                    Context context = (Context) appSetStore.context;
                    // The two removals are independent. A failed commit is only logged and does
                    // not stop the second removal.
                    if (!AppSetStore.getPrefs(context).edit().remove("app_set_id").commit()) {
                        String packageName = String.valueOf(context.getPackageName());
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                    }
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String packageName2 = String.valueOf(context.getPackageName());
                        Log.e("AppSet", packageName2.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(packageName2) : new String("Failed to clear app set ID last used time for App "));
                        return;
                    }
                    return;
                }
                return;
            case 28:
                ToolbarBar toolbarBar = (ToolbarBar) this.target;
                Window.Callback windowCallback = toolbarBar.windowCallback;
                Menu menu = toolbarBar.getMenu();
                MenuModel menuModel = menu instanceof MenuModel ? (MenuModel) menu : null;
                if (menuModel != null) {
                    // Updates are suspended while the menu is rebuilt. The finally block resumes
                    // them even if a callback throws.
                    menuModel.suspendUpdates();
                }
                try {
                    menu.clear();
                    // If either callback declines, the menu is cleared so no partly built menu is
                    // shown.
                    if (!windowCallback.onCreatePanelMenu(0, menu) || !windowCallback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                        return;
                    }
                    return;
                } finally {
                    if (menuModel != null) {
                        menuModel.resumeUpdates();
                    }
                }
            // Every kind not listed above is treated as a StateDrawable.
            default:
                StateDrawable stateDrawable = (StateDrawable) this.target;
                stateDrawable.applyState(true);
                stateDrawable.invalidateSelf();
                return;
        }
    }
}
