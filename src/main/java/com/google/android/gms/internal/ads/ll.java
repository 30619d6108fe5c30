/*
 * Implements K9's h callback with a mode fixed at construction. Mode 0 sets j on g.b to true and
 * then calls its a method; any other mode sets j to false.
 */
package com.google.android.gms.internal.ads;

import java.util.Map;

public final class ll implements K9 {
    public final int f;
    public final ml g;

    public ll(ml mlVar, int mode) {
        this.f = mode;
        this.g = mlVar;
    }

    @Override // com.google.android.gms.internal.ads.K9
    public final void h(Object obj, Map map) {
        switch (f) {
            case 0:
                Mg mg = this.g.b;
                gf gfVar = (gf) obj;
                mg.j = true;
                mg.a();
                return;
            default:
                Mg mg2 = this.g.b;
                gf gfVar2 = (gf) obj;
                mg2.j = false;
                return;
        }
    }
}
