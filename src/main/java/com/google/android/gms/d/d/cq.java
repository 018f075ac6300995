/*
 * Reads and writes a message of ten repeated int32 fields, numbered 1 to 10 and held in the arrays
 * a through j. mergeFrom accepts each field either as separate tagged values or as one
 * length-prefixed packed block. Every read appends to the array already held, so merging twice
 * concatenates the values. writeTo always emits separate tagged values, one per element, and
 * computeSerializedSize sums exactly those bytes plus what the superclass adds. equals and
 * hashCode cover all ten arrays and the unknown fields kept by storeUnknownField.
 */
package com.google.android.gms.d.d;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Holds ten int arrays, a through j, read and written under field numbers 1 to 10. In mergeFrom
 * each field n appears under two tags: 8n, read one value at a time, and 8n+2, read as a group.
 */
public final class cq extends ExtendableMessageNano<cq> {
    /**
     * Cache behind b(). It stays null until b() first runs and afterwards always refers to the
     * same empty array.
     */
    private static volatile cq[] k;
    /**
     * All ten arrays start as the same WireFormatNano.EMPTY_INT_ARRAY. Parsing always builds a new
     * array and assigns it, never writing into the one already held, so that shared default is
     * never written to through these fields.
     */
    public int[] a = WireFormatNano.EMPTY_INT_ARRAY;
    public int[] b = WireFormatNano.EMPTY_INT_ARRAY;
    public int[] c = WireFormatNano.EMPTY_INT_ARRAY;
    public int[] d = WireFormatNano.EMPTY_INT_ARRAY;
    public int[] e = WireFormatNano.EMPTY_INT_ARRAY;
    public int[] f = WireFormatNano.EMPTY_INT_ARRAY;
    public int[] g = WireFormatNano.EMPTY_INT_ARRAY;
    public int[] h = WireFormatNano.EMPTY_INT_ARRAY;
    public int[] i = WireFormatNano.EMPTY_INT_ARRAY;
    public int[] j = WireFormatNano.EMPTY_INT_ARRAY;

    /**
     * unknownFieldData starts null. equals() and hashCode() treat a null unknownFieldData the same
     * as an empty one.
     */
    public cq() {
        this.unknownFieldData = null;
        // A cachedSize of -1 marks the serialized size as not yet computed.
        this.cachedSize = -1;
    }

    /**
     * Returns one shared zero-length array, created at most once. The volatile field plus the
     * second null check under the InternalNano.LAZY_INIT_LOCK keep two threads that race on the
     * first call from each storing their own array.
     */
    public static cq[] b() {
        // The first, unlocked check lets every call after the first return without taking the
        // lock.
        if (k == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (k == null) {
                    k = new cq[0];
                }
            }
        }
        // Every caller gets the same instance. Since it has no elements, sharing it gives callers
        // no state in common.
        return k;
    }

    @Override
    protected final int computeSerializedSize() {
        // The superclass part is added first. It covers the data super.writeTo emits after the ten
        // arrays, so the total matches what writeTo produces.
        int size = super.computeSerializedSize();
        // Every field number here is 1 to 10, so each tag 8n is at most 80. That is below 128 and
        // takes one varint byte, and that one byte is the unit counted per element.
        if (this.a != null && this.a.length > 0) {
            // Each element adds one fixed unit, one per output.writeInt32 call in writeTo, plus
            // computeInt32SizeNoTag of its value. For a three-element array the total is 3 +
            // size(a[0]) + size(a[1]) + size(a[2]). An empty or null array adds nothing.
            size += (this.a.length * 1) + (0 + CodedOutputByteBufferNano.computeInt32SizeNoTag(this.a[0]));
            // The loop starts at 1 because element 0 was already counted on the line above. The
            // same pattern repeats for b through i.
            for (int i = 1; i < this.a.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.a[i]);
            }
        }
        if (this.b != null && this.b.length > 0) {
            size += (this.b.length * 1) + (0 + CodedOutputByteBufferNano.computeInt32SizeNoTag(this.b[0]));
            for (int i = 1; i < this.b.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.b[i]);
            }
        }
        if (this.c != null && this.c.length > 0) {
            size += (this.c.length * 1) + (0 + CodedOutputByteBufferNano.computeInt32SizeNoTag(this.c[0]));
            for (int i = 1; i < this.c.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.c[i]);
            }
        }
        if (this.d != null && this.d.length > 0) {
            size += (this.d.length * 1) + (0 + CodedOutputByteBufferNano.computeInt32SizeNoTag(this.d[0]));
            for (int i = 1; i < this.d.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.d[i]);
            }
        }
        if (this.e != null && this.e.length > 0) {
            size += (this.e.length * 1) + (0 + CodedOutputByteBufferNano.computeInt32SizeNoTag(this.e[0]));
            for (int i = 1; i < this.e.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.e[i]);
            }
        }
        if (this.f != null && this.f.length > 0) {
            size += (this.f.length * 1) + (0 + CodedOutputByteBufferNano.computeInt32SizeNoTag(this.f[0]));
            for (int i = 1; i < this.f.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.f[i]);
            }
        }
        if (this.g != null && this.g.length > 0) {
            size += (this.g.length * 1) + (0 + CodedOutputByteBufferNano.computeInt32SizeNoTag(this.g[0]));
            for (int i = 1; i < this.g.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.g[i]);
            }
        }
        if (this.h != null && this.h.length > 0) {
            size += (this.h.length * 1) + (0 + CodedOutputByteBufferNano.computeInt32SizeNoTag(this.h[0]));
            for (int i = 1; i < this.h.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.h[i]);
            }
        }
        if (this.i != null && this.i.length > 0) {
            size += (this.i.length * 1) + (0 + CodedOutputByteBufferNano.computeInt32SizeNoTag(this.i[0]));
            for (int i = 1; i < this.i.length; i++) {
                size += CodedOutputByteBufferNano.computeInt32SizeNoTag(this.i[i]);
            }
        }
        // For j the test is turned around into an early return, but the sum is the same: one tag
        // byte per element plus each value's varint size.
        if (this.j == null || this.j.length <= 0) {
            return size;
        }
        size += (this.j.length * 1) + (0 + CodedOutputByteBufferNano.computeInt32SizeNoTag(this.j[0]));
        int i = 1;
        while (i < this.j.length) {
            // The addition order is swapped relative to the loops above, which does not change the
            // result.
            size = CodedOutputByteBufferNano.computeInt32SizeNoTag(this.j[i]) + size;
            i++;
        }
        // The total is returned without caching here; the library's getSerializedSize is what
        // stores it in cachedSize.
        return size;
    }

    @Override
    public final MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        // Each pass reads one tag and dispatches on it. The loop ends only by returning, either on
        // a zero tag or on a tag the superclass declines to store.
        while (true) {
            // A tag packs field number and wire type as 8 * field + type. So 8 is field 1 with
            // type 0 (varint), and 10 is field 1 with type 2 (length-delimited).
            int tag = input.readTag();
            int count;
            int oldLimit;
            int[] merged;
            switch (tag) {
                // readTag yields 0 once the input is used up, which ends a normal parse.
                case 0:
                    return this;
                case 8:
                    // getRepeatedFieldArrayLength counts the run of consecutive entries with tag
                    // 8, including the one whose tag was just read. It leaves the input where it
                    // was, so the first value is still next to read.
                    count = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                    // From here the variable tag holds the index of the first free slot, starting
                    // at the current length; a null array counts as length 0. The loop top reads a
                    // fresh tag before the variable is used as a tag again.
                    tag = this.a == null ? 0 : this.a.length;
                    // With two elements already in a and a run of three tag-8 entries, count is 3
                    // and merged has 5 slots. Slots 0 and 1 are copied, 2 and 3 are filled in the
                    // loop, and 4 by the last read.
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        // Existing values are kept in front, so new values are appended in input
                        // order.
                        System.arraycopy(this.a, 0, merged, 0, tag);
                    }
                    // Every value except the last is followed by input.readTag(), the same call
                    // that reads tags at the top of the loop. That consumes the tag in front of
                    // the next value of this run.
                    while (tag < merged.length - 1) {
                        merged[tag] = input.readInt32();
                        input.readTag();
                        tag++;
                    }
                    // The last value is read without a following input.readTag(), so the top of
                    // the loop reads the next tag itself. The slot merged.length - 1 is filled
                    // here, so this path needs count to be at least one.
                    merged[tag] = input.readInt32();
                    // The field takes the new array only after every value is in place. If a read
                    // throws before this point, a keeps its old array.
                    this.a = merged;
                    // break goes back to the loop top, which reads the tag that follows the last
                    // value.
                    break;
                // Field 1 in packed form: a varint byte length, then the values back to back with
                // no tags between them.
                case 10:
                    // packed values: count them first, then rewind and read them
                    oldLimit = input.pushLimit(input.readInt32());
                    // start is the position of the first packed value, where the second pass
                    // resumes.
                    int start = input.getPosition();
                    count = 0;
                    // getBytesUntilLimit drops to 0 at the end of the block set by pushLimit, so
                    // this pass only counts values. A block of length zero gives count 0 and
                    // leaves a with its old contents.
                    while (input.getBytesUntilLimit() > 0) {
                        // The values are varints of varying length, so reading through the block
                        // is how their number is found.
                        input.readInt32();
                        count++;
                    }
                    // After the rewind, the same values are read a second time into the slots
                    // after the existing elements. Both passes must make the same number of
                    // input.readInt32() calls, or count and the second pass disagree.
                    input.rewindToPosition(start);
                    tag = this.a == null ? 0 : this.a.length;
                    // With a holding two values and a packed block of three, merged has 5 slots
                    // and the loop below fills slots 2, 3 and 4.
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.a, 0, merged, 0, tag);
                    }
                    // Unlike the tag-8 loop, this runs up to merged.length itself, since no tag
                    // sits between packed values.
                    while (tag < merged.length) {
                        merged[tag] = input.readInt32();
                        tag++;
                    }
                    // This is assigned before popLimit. The block's limit stays in force through
                    // the second pass, which keeps both passes inside the same bytes.
                    this.a = merged;
                    // oldLimit came from input.pushLimit at the start of this case and goes back
                    // through input.popLimit only after both passes. Any exit between the two skips
                    // this call.
                    input.popLimit(oldLimit);
                    break;
                // Field 2 (b) as separate tagged values, handled exactly as tag 8 is for a.
                case 16:
                    count = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                    tag = this.b == null ? 0 : this.b.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.b, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.readInt32();
                        input.readTag();
                        tag++;
                    }
                    merged[tag] = input.readInt32();
                    this.b = merged;
                    break;
                // Field 2 (b) as one packed block, handled exactly as tag 10 is for a.
                case 18:
                    oldLimit = input.pushLimit(input.readInt32());
                    // start and the other locals were declared in case 10 and are reused here
                    // without a new declaration, since all cases share one switch scope.
                    start = input.getPosition();
                    count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    tag = this.b == null ? 0 : this.b.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.b, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.readInt32();
                        tag++;
                    }
                    this.b = merged;
                    input.popLimit(oldLimit);
                    break;
                // Field 3 (c) as separate tagged values. Each later tag 8n repeats the tag-8 steps
                // for field n.
                case 24:
                    count = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                    tag = this.c == null ? 0 : this.c.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.c, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.readInt32();
                        input.readTag();
                        tag++;
                    }
                    merged[tag] = input.readInt32();
                    this.c = merged;
                    break;
                // Field 3 (c) as one packed block. Each later tag 8n+2 repeats the tag-10 steps
                // for field n.
                case 26:
                    oldLimit = input.pushLimit(input.readInt32());
                    start = input.getPosition();
                    count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    tag = this.c == null ? 0 : this.c.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.c, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.readInt32();
                        tag++;
                    }
                    this.c = merged;
                    input.popLimit(oldLimit);
                    break;
                // Tag 32 is field 4 (d), 8 times 4. Tag 34 below is the same field with wire type
                // 2.
                case 32:
                    count = WireFormatNano.getRepeatedFieldArrayLength(input, 32);
                    tag = this.d == null ? 0 : this.d.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.d, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.readInt32();
                        input.readTag();
                        tag++;
                    }
                    merged[tag] = input.readInt32();
                    this.d = merged;
                    break;
                case 34:
                    oldLimit = input.pushLimit(input.readInt32());
                    start = input.getPosition();
                    count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    tag = this.d == null ? 0 : this.d.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.d, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.readInt32();
                        tag++;
                    }
                    this.d = merged;
                    input.popLimit(oldLimit);
                    break;
                // Field 5 (e): 40 is 8 times 5, and 42 is its packed form.
                case 40:
                    count = WireFormatNano.getRepeatedFieldArrayLength(input, 40);
                    tag = this.e == null ? 0 : this.e.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.e, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.readInt32();
                        input.readTag();
                        tag++;
                    }
                    merged[tag] = input.readInt32();
                    this.e = merged;
                    break;
                case 42:
                    oldLimit = input.pushLimit(input.readInt32());
                    start = input.getPosition();
                    count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    tag = this.e == null ? 0 : this.e.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.e, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.readInt32();
                        tag++;
                    }
                    this.e = merged;
                    input.popLimit(oldLimit);
                    break;
                // Field 6 (f): 48 is 8 times 6, and 50 is its packed form.
                case 48:
                    count = WireFormatNano.getRepeatedFieldArrayLength(input, 48);
                    tag = this.f == null ? 0 : this.f.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.f, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.readInt32();
                        input.readTag();
                        tag++;
                    }
                    merged[tag] = input.readInt32();
                    this.f = merged;
                    break;
                case 50:
                    oldLimit = input.pushLimit(input.readInt32());
                    start = input.getPosition();
                    count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    tag = this.f == null ? 0 : this.f.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.f, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.readInt32();
                        tag++;
                    }
                    this.f = merged;
                    input.popLimit(oldLimit);
                    break;
                // Field 7 (g): 56 is 8 times 7, and 58 is its packed form.
                case 56:
                    count = WireFormatNano.getRepeatedFieldArrayLength(input, 56);
                    tag = this.g == null ? 0 : this.g.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.g, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.readInt32();
                        input.readTag();
                        tag++;
                    }
                    merged[tag] = input.readInt32();
                    this.g = merged;
                    break;
                case 58:
                    oldLimit = input.pushLimit(input.readInt32());
                    start = input.getPosition();
                    count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    tag = this.g == null ? 0 : this.g.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.g, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.readInt32();
                        tag++;
                    }
                    this.g = merged;
                    input.popLimit(oldLimit);
                    break;
                // Field 8 (h): 64 is 8 times 8, and 66 is its packed form.
                case 64:
                    count = WireFormatNano.getRepeatedFieldArrayLength(input, 64);
                    tag = this.h == null ? 0 : this.h.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.h, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.readInt32();
                        input.readTag();
                        tag++;
                    }
                    merged[tag] = input.readInt32();
                    this.h = merged;
                    break;
                case 66:
                    oldLimit = input.pushLimit(input.readInt32());
                    start = input.getPosition();
                    count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    tag = this.h == null ? 0 : this.h.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.h, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.readInt32();
                        tag++;
                    }
                    this.h = merged;
                    input.popLimit(oldLimit);
                    break;
                // Field 9 (i): 72 is 8 times 9, and 74 is its packed form.
                case 72:
                    count = WireFormatNano.getRepeatedFieldArrayLength(input, 72);
                    tag = this.i == null ? 0 : this.i.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.i, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.readInt32();
                        input.readTag();
                        tag++;
                    }
                    merged[tag] = input.readInt32();
                    this.i = merged;
                    break;
                case 74:
                    oldLimit = input.pushLimit(input.readInt32());
                    start = input.getPosition();
                    count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    tag = this.i == null ? 0 : this.i.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.i, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.readInt32();
                        tag++;
                    }
                    this.i = merged;
                    input.popLimit(oldLimit);
                    break;
                // Field 10 (j), the last known field: 80 is 8 times 10.
                case 80:
                    count = WireFormatNano.getRepeatedFieldArrayLength(input, 80);
                    tag = this.j == null ? 0 : this.j.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.j, 0, merged, 0, tag);
                    }
                    while (tag < merged.length - 1) {
                        merged[tag] = input.readInt32();
                        input.readTag();
                        tag++;
                    }
                    merged[tag] = input.readInt32();
                    this.j = merged;
                    break;
                case 82:
                    oldLimit = input.pushLimit(input.readInt32());
                    start = input.getPosition();
                    count = 0;
                    while (input.getBytesUntilLimit() > 0) {
                        input.readInt32();
                        count++;
                    }
                    input.rewindToPosition(start);
                    tag = this.j == null ? 0 : this.j.length;
                    merged = new int[(tag + count)];
                    if (tag != 0) {
                        System.arraycopy(this.j, 0, merged, 0, tag);
                    }
                    while (tag < merged.length) {
                        merged[tag] = input.readInt32();
                        tag++;
                    }
                    this.j = merged;
                    // popLimit restores the limit that applied before this block, so later fields
                    // are read against the outer bounds again.
                    input.popLimit(oldLimit);
                    break;
                // Any tag not listed goes to super.storeUnknownField(input, tag). When it returns
                // false, parsing stops and the object is returned as it stands.
                default:
                    // A stored entry goes into unknownFieldData, which equals and hashCode below
                    // take into account.
                    if (!super.storeUnknownField(input, tag)) {
                        return this;
                    }
                    // After storing, the loop goes on with the next tag.
                    break;
            }
        }
    }

    @Override
    public final void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // index is used only by the loop over j; the other fields use for-each loops.
        int index = 0;
        if (this.a != null && this.a.length > 0) {
            // Each value gets its own tag, field number 1 with wire type 0, and never a packed
            // block. This matches the one tag byte per element counted in computeSerializedSize,
            // and mergeFrom reads these values back through its tag-8 case.
            for (int value : this.a) {
                output.writeInt32(1, value);
            }
        }
        if (this.b != null && this.b.length > 0) {
            for (int value : this.b) {
                output.writeInt32(2, value);
            }
        }
        if (this.c != null && this.c.length > 0) {
            for (int value : this.c) {
                output.writeInt32(3, value);
            }
        }
        if (this.d != null && this.d.length > 0) {
            for (int value : this.d) {
                output.writeInt32(4, value);
            }
        }
        if (this.e != null && this.e.length > 0) {
            for (int value : this.e) {
                output.writeInt32(5, value);
            }
        }
        if (this.f != null && this.f.length > 0) {
            for (int value : this.f) {
                output.writeInt32(6, value);
            }
        }
        if (this.g != null && this.g.length > 0) {
            for (int value : this.g) {
                output.writeInt32(7, value);
            }
        }
        if (this.h != null && this.h.length > 0) {
            for (int value : this.h) {
                output.writeInt32(8, value);
            }
        }
        if (this.i != null && this.i.length > 0) {
            for (int value : this.i) {
                output.writeInt32(9, value);
            }
        }
        // Skipped when null or empty, the same test computeSerializedSize uses for its early
        // return.
        if (this.j != null && this.j.length > 0) {
            while (index < this.j.length) {
                output.writeInt32(10, this.j[index]);
                index++;
            }
        }
        // The superclass writes its data last, after field 10.
        super.writeTo(output);
    }

    @Override
    public final boolean equals(Object obj) {
        // The same object is equal at once; any object that is not a cq, null included, is not.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof cq)) {
            return false;
        }
        cq other = (cq) obj;
        // InternalNano.equals compares int arrays element by element and treats a null array and
        // an empty one as equal. So a fresh cq equals one whose fields were set to null.
        if (InternalNano.equals(this.a, other.a) && InternalNano.equals(this.b, other.b) && InternalNano.equals(this.c, other.c) && InternalNano.equals(this.d, other.d) && InternalNano.equals(this.e, other.e) && InternalNano.equals(this.f, other.f) && InternalNano.equals(this.g, other.g) && InternalNano.equals(this.h, other.h) && InternalNano.equals(this.i, other.i) && InternalNano.equals(this.j, other.j)) {
            // A null and an empty unknownFieldData compare equal to each other. Only when neither
            // holds is unknownFieldData.equals used.
            return (this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? other.unknownFieldData == null || other.unknownFieldData.isEmpty() : this.unknownFieldData.equals(other.unknownFieldData);
        } else {
            // Any array that differs ends the check before unknown fields are looked at.
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Folds the arrays in order a to j. It starts from (class-name hash + 527) * 31, adds
        // hash(a), then for each next field multiplies by 31 and adds that field's hash. It
        // multiplies by 31 once more after j and adds the unknown-field hash, which is 0 when null
        // or empty as in equals. InternalNano.hashCode gives null and empty arrays the same hash.
        return ((this.unknownFieldData == null || this.unknownFieldData.isEmpty()) ? 0 : this.unknownFieldData.hashCode()) + ((((((((((((((((((((InternalNano.hashCode(this.a) + ((getClass().getName().hashCode() + 527) * 31)) * 31) + InternalNano.hashCode(this.b)) * 31) + InternalNano.hashCode(this.c)) * 31) + InternalNano.hashCode(this.d)) * 31) + InternalNano.hashCode(this.e)) * 31) + InternalNano.hashCode(this.f)) * 31) + InternalNano.hashCode(this.g)) * 31) + InternalNano.hashCode(this.h)) * 31) + InternalNano.hashCode(this.i)) * 31) + InternalNano.hashCode(this.j)) * 31);
    }
}
