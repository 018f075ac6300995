// Part of the stand-ins for the nested protobuf messages cn and ct of Play services, which are
// missing here: a message without fields of its own keeps every field it reads as an unknown field
// and writes them back.
package com.google.android.gms.d.d;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

abstract class UnknownFieldsMessage<M extends UnknownFieldsMessage<M>> extends ExtendableMessageNano<M> {

    @Override
    public MessageNano mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0 || !storeUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Messages of one class are equal when their unknown fields are, a null and an empty set alike.
     */
    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        UnknownFieldsMessage<?> message = (UnknownFieldsMessage<?>) other;
        return (unknownFieldData == null || unknownFieldData.isEmpty())
                ? message.unknownFieldData == null || message.unknownFieldData.isEmpty()
                : unknownFieldData.equals(message.unknownFieldData);
    }

    @Override
    public int hashCode() {
        return unknownFieldData == null || unknownFieldData.isEmpty() ? 0 : unknownFieldData.hashCode();
    }
}
