package app.input.content;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import shared.SongLoadCallback;

import startup.StartupRunnable;

/**
 * Wrapper class for InputConnection that supports manual handling on
 * InputConnection.commitContent().
 */
public final class ContentCommitConnection extends InputConnectionWrapper {
  public final StartupRunnable commitCallback;

  public ContentCommitConnection(InputConnection conn,
                                 StartupRunnable commitCallback) {
    // The wrapped connection cannot be replaced later, because mutable is passed as false.
    super(conn, false);
    this.commitCallback = commitCallback;
  }

  /**
   * Invokes the registered {@link StartupRunnable}; the content is only wrapped
   * on API level 25 and up, otherwise it is passed as null.
   */
  @Override
  public final boolean commitContent(InputContentInfo inputContentInfo, int flags,
                               Bundle opts) {
    final SongLoadCallback content;
    if (inputContentInfo != null) {
      // InputContentInfo exists only from API level 25, so below that the callback receives null
      // even when content was given.
      if (Build.VERSION.SDK_INT >= 25) {
        content = new SongLoadCallback(new InputContentInfoWrapper(inputContentInfo), 20);
      } else {
        content = null;
      }
    } else {
      content = null;
    }

    // A true result from the callback consumes the content. Otherwise the wrapped connection gets
    // the original arguments.
    if (this.commitCallback.onCommitContent(content, flags, opts)) {
      return true;
    }
    return super.commitContent(inputContentInfo, flags, opts);
  }
}
