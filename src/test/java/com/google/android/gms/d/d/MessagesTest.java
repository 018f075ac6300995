/*
 * Tests cq, cn and cr through MessageNano: some messages are built in code and round-tripped,
 * others are parsed from wire bytes written field by field with the bytes helper, so parsing meets
 * packed, unpacked, nested and unknown fields. Each test checks field values, then that writing
 * and parsing again gives an equal message.
 */
package com.google.android.gms.d.d;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

public class MessagesTest {

    /**
     * Writes into a fixed buffer and returns only the used prefix, size minus spaceLeft; size must
     * cover everything written, or the write fails.
     */
    private static byte[] bytes(int size, Writer writer) throws Exception {
        byte[] bytes = new byte[size];
        CodedOutputByteBufferNano output = CodedOutputByteBufferNano.newInstance(bytes);
        writer.write(output);
        byte[] used = new byte[size - output.spaceLeft()];
        System.arraycopy(bytes, 0, used, 0, used.length);
        return used;
    }

    private interface Writer {
        void write(CodedOutputByteBufferNano output) throws Exception;
    }

    @Test
    public void intListsSurviveWritingAndParsing() throws Exception {
        cq message = new cq();
        // A negative value, one needing two varint bytes (300), and Integer.MAX_VALUE.
        message.a = new int[]{1, -2, 300};
        message.e = new int[]{7};
        message.j = new int[]{Integer.MAX_VALUE, 0};

        cq parsed = MessageNano.mergeFrom(new cq(), MessageNano.toByteArray(message));
        assertEquals(message, parsed);
        assertArrayEquals(new int[]{1, -2, 300}, parsed.a);
        // A repeated field never set is expected back as an empty array, not null.
        assertEquals(0, parsed.b.length);
        assertNotEquals(message, new cq());
    }

    @Test
    public void parsingReadsPackedAndUnpackedValuesOfAFieldAndKeepsUnknownOnes() throws Exception {
        byte[] wire = bytes(64, output -> {
            output.writeInt32(1, 5);
            // The packed run holds 6 in one varint byte and 150 in two, hence the length of 3;
            // with the unpacked 5 before it, all three values land in a.
            output.writeTag(1, 2 /* length-delimited */);
            output.writeRawVarint32(3);
            output.writeRawVarint32(6);
            output.writeRawVarint32(150);
            output.writeInt32(3, 9);
            // Field 20 is expected to be kept: it survives the reparse, and a message holding only
            // it differs from an empty one; its three bytes, a two-byte tag and the value, fit the
            // 8-byte buffer.
            output.writeInt32(20, 4);
        });

        cq parsed = MessageNano.mergeFrom(new cq(), wire);
        assertArrayEquals(new int[]{5, 6, 150}, parsed.a);
        assertArrayEquals(new int[]{9}, parsed.c);
        cq reparsed = MessageNano.mergeFrom(new cq(), MessageNano.toByteArray(parsed));
        assertEquals(parsed, reparsed);
        assertNotEquals(new cq(), MessageNano.mergeFrom(new cq(), bytes(8, output -> output.writeInt32(20, 4))));
    }

    @Test
    public void aStringAndNestedMessagesSurviveWritingAndParsing() throws Exception {
        cn nested = MessageNano.mergeFrom(new cn(), bytes(16, output -> {
            output.writeInt32(5, 42);
            output.writeString(6, "hooks");
        }));
        byte[] withPrivateNested = bytes(64, output -> {
            output.writeString(1, "GTM");
            output.writeMessage(3, nested);
            // The hand-written field 2 has a 2-byte body: the tag and value of field 1 = 8.
            output.writeTag(2, 2 /* length-delimited */);
            output.writeRawVarint32(2);
            output.writeInt32(1, 8);
        });

        cr message = MessageNano.mergeFrom(new cr(), withPrivateNested);
        assertEquals("GTM", message.a);
        assertEquals(nested, message.b);
        cr parsed = MessageNano.mergeFrom(new cr(), MessageNano.toByteArray(message));
        assertEquals(message, parsed);
        // Equal messages are expected to hash alike.
        assertEquals(message.hashCode(), parsed.hashCode());
        assertNotEquals(message, MessageNano.mergeFrom(new cr(), bytes(16, output -> output.writeString(1, "GTM"))));
    }
}
