// Stand-in for a nested protobuf message of Play services that is missing here: it keeps every
// field it reads as an unknown field and writes them back.
package com.google.android.gms.d.d;

public final class ct extends UnknownFieldsMessage<ct> {
}
