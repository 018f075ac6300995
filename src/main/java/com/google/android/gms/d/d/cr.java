/*
 * Reads and writes a message with a string in field 1 and two nested messages: ct in field 2 and
 * cn in field 3. mergeFrom creates each nested object only when it is first seen and then merges
 * into it, so repeated entries combine rather than replace. writeTo and computeSerializedSize skip
 * the same absent fields, and equals and hashCode compare the three fields plus unknown fields.
 */
package com.google.android.gms.d.d;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public final class cr extends ExtendableMessageNano<cr> {
    /**
     * Lazily filled by b() under the same double-checked lock as in cq.
     */
    private static volatile cr[] c;
    public String a = "";
    private ct d = null;
    public cn b = null;

    public cr() {
        this.unknownFieldData = null;
        this.cachedSize = -1;
    }

    public static cr[] b() {
        if (c == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (c == null) {
                    c = new cr[0];
                }
            }
        }
        return c;
    }

    @Override
    protected final int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // a is skipped when null or equal to its initial value, the same test writeTo uses, so the
        // size matches the bytes written.
        if (this.a != null && !this.a.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.a);
        }
        if (this.d != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.d);
        }
        return this.b != null ? size + CodedOutputByteBufferNano.computeMessageSize(3, this.b) : size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                break;
            } else if (tag == 10) {
                // A later field-1 entry replaces the earlier string rather than appending to it.
                this.a = input.readString();
            } else if (tag == 18) {
                // d is created on the first field-2 entry and reused afterwards, so a second entry
                // merges into the same object.
                if (this.d == null) {
                    this.d = new ct();
                }
                input.readMessage(this.d);
            } else if (tag == 26) {
                if (this.b == null) {
                    this.b = new cn();
                }
                input.readMessage(this.b);
            } else if (!super.storeUnknownField(input, tag)) {
                break;
            }
        }
        return this;
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (this.a != null && !this.a.equals("")) {
            output.writeString(1, this.a);
        }
        if (this.d != null) {
            output.writeMessage(2, this.d);
        }
        if (this.b != null) {
            output.writeMessage(3, this.b);
        }
        super.writeTo(output);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cr)) {
            return false;
        }
        cr other = (cr) obj;
        // A null field equals only null; otherwise the field's own equals decides. The fields are
        // checked in order a, d, b before unknown fields.
        if (this.a == null) {
            if (other.a != null) {
                return false;
            }
        } else if (!this.a.equals(other.a)) {
            return false;
        }
        if (this.d == null) {
            if (other.d != null) {
                return false;
            }
        } else if (!this.d.equals(other.d)) {
            return false;
        }
        if (this.b == null) {
            if (other.b != null) {
                return false;
            }
        } else if (!this.b.equals(other.b)) {
            return false;
        }
        return (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? other.unknownFieldData == null || other.unknownFieldData.isEmpty() : this.unknownFieldData.equals(other.unknownFieldData);
    }

    @Override
    public final int hashCode() {
        // Works out to ((((cls + 527) * 31 + hash(a)) * 31 + hash(d)) * 31 + hash(b)) * 31 +
        // hash(unknownFieldData), with 0 for each null field. unknownFieldData also counts as 0 when
        // it is empty, the same rule equals() uses.
        int prefix = ((this.a == null ? 0 : this.a.hashCode()) + ((getClass().getName().hashCode() + 527) * 31)) * 31;
        int secondHash = this.d == null ? 0 : this.d.hashCode();
        int thirdHash = this.b == null ? 0 : this.b.hashCode();
        int fieldDataHash = 0;
        if (!(this.unknownFieldData == null || this.unknownFieldData.isEmpty())) {
            fieldDataHash = this.unknownFieldData.hashCode();
        }
        return fieldDataHash + ((thirdHash + ((prefix + secondHash) * 31)) * 31);
    }
}
