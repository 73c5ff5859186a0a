/*
 * Empty Application subclass that adds nothing to the platform default.
 */
package com.zensatec.Multigeo.link.onewin.Other;

import android.app.Application;

public final class KmpApplication extends Application {
}
