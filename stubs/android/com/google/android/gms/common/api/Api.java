// Stand-in for com.google.android.gms.common.api.Api (Google Play services is a device app, absent here): a service a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
