/*
 * Holds a platform InputContentInfo and passes each accessor and requestPermission straight
 * through to it.
 */
package app.input.content;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements ContentInfoImpl {
  public final InputContentInfo info;

  public InputContentInfoWrapper(Uri contentUri, ClipDescription description,
      Uri linkUri) {
    this.info = new InputContentInfo(contentUri, description, linkUri);
  }

  public InputContentInfoWrapper(Object inputContentInfo) {
    // The argument must be an InputContentInfo, or this throws ClassCastException.
    this.info = (InputContentInfo) inputContentInfo;
  }

  @Override
  public final Object getInfo() {
    return this.info;
  }

  @Override
  public final Uri getContentUri() {
    return this.info.getContentUri();
  }

  @Override
  public final void requestPermission() {
    this.info.requestPermission();
  }

  @Override
  public final ClipDescription getDescription() {
    return this.info.getDescription();
  }

  @Override
  public final Uri getLinkUri() {
    return this.info.getLinkUri();
  }
}
