/*
 * Unchecked exception carrying the absent Feature; its message is built on each call as "Missing "
 * followed by that feature's string form.
 */
package app.task;

import common.Feature;

/**
 * Thrown when a required feature is missing.
 */
public final class MissingFeatureException extends UnsupportedOperationException {

  public final Feature missing;

  public MissingFeatureException(Feature missing) {
    this.missing = missing;
  }

  @Override
  public final String getMessage() {
    return "Missing " + this.missing;
  }
}
