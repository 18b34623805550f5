/*
 * Builder shared by two message types: kind 0 builds and merges FirstOptions, and any other kind
 * uses SecondOptions. Both types carry valueA and valueB with a two-bit presence mask, so each
 * operation switches on kind and then follows the same pattern. buildPartial copies values and set
 * bits, and the merge methods copy only present fields. Stream parsing merges whatever was read,
 * even a partial message on error.
 */
package unnamed;

public final class OptionsBuilder extends AbstractMessageBuilder implements MessageOrBuilder {
    /**
     * Fixed at construction; every method switches on it, and any value other than 0 behaves as
     * the SecondOptions kind.
     */
    public final int kind;
    /**
     * Presence mask: 1 marks valueA and 2 marks valueB as set.
     */
    public int bits;
    public int valueA;
    public int valueB;

    public OptionsBuilder(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final MessageLite newBuilderForType() {
        switch (this.kind) {
            case 0:
                FirstOptions firstOptions = buildPartial();
                firstOptions.validate();
                return firstOptions;
            default:
                SecondOptions secondOptions = buildPartialAlt();
                secondOptions.validate();
                return secondOptions;
        }
    }

    @Override
    public final Object clone() {
        // The copy is rebuilt from a partial message, so only present values carry over; any
        // non-zero kind is cloned as kind 1, which behaves the same.
        switch (this.kind) {
            case 0:
                OptionsBuilder builder = new OptionsBuilder(0);
                builder.mergeFromFirst(buildPartial());
                return builder;
            default:
                OptionsBuilder builderAlt = new OptionsBuilder(1);
                builderAlt.mergeFromSecond(buildPartialAlt());
                return builderAlt;
        }
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        switch (this.kind) {
            case 0: {
                // A partially parsed message is still merged before the exception propagates
                FirstOptions parsedMessage = null;
                try {
                    try {
                        FirstOptions.PARSER.getClass();
                        FirstOptions firstOptions = new FirstOptions(input);
                        parsedMessage = firstOptions;
                        return this;
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (FirstOptions) e.unfinishedMessage;
                        throw e;
                    }
                } finally {
                    if (parsedMessage != null) {
                        mergeFromFirst(parsedMessage);
                    }
                }
            }
            default: {
                // Same partial-merge handling as the FirstOptions branch; the finally block also
                // merges a fully parsed message on success.
                SecondOptions parsedMessage = null;
                try {
                    try {
                        SecondOptions.PARSER.getClass();
                        SecondOptions secondOptions = new SecondOptions(input);
                        parsedMessage = secondOptions;
                        return this;
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (SecondOptions) e.unfinishedMessage;
                        throw e;
                    }
                } finally {
                    if (parsedMessage != null) {
                        mergeFromSecond(parsedMessage);
                    }
                }
            }
        }
    }

    @Override
    public final AbstractMessageBuilder mergeFromByteString(ByteStringLite byteString) {
        // The argument is cast to the kind's message class, so passing the other kind's message
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                mergeFromFirst((FirstOptions) byteString);
                break;
            default:
                mergeFromSecond((SecondOptions) byteString);
                break;
        }
        return this;
    }

    /**
     * Both values are copied as they are, while only set bits are marked present: with bits 2,
     * valueB is present and valueA is copied but flagged absent.
     */
    public FirstOptions buildPartial() {
        FirstOptions firstOptions = new FirstOptions(this);
        int kind = this.bits;
        int bits = 0;
        if ((kind & 1) == 1) {
            bits = 1;
        }
        firstOptions.valueA = this.valueA;
        if ((kind & 2) == 2) {
            bits |= 2;
        }
        firstOptions.valueB = this.valueB;
        firstOptions.bits = bits;
        return firstOptions;
    }

    /**
     * Same steps as buildPartial, producing a SecondOptions message.
     */
    public SecondOptions buildPartialAlt() {
        SecondOptions secondOptions = new SecondOptions(this);
        int kind = this.bits;
        int bits = 0;
        if ((kind & 1) == 1) {
            bits = 1;
        }
        secondOptions.valueA = this.valueA;
        if ((kind & 2) == 2) {
            bits |= 2;
        }
        secondOptions.valueB = this.valueB;
        secondOptions.bits = bits;
        return secondOptions;
    }

    /**
     * The default instance is skipped. Otherwise each field whose bit the source has set
     * overwrites this builder's value and sets the same bit here, and unknown fields are appended.
     */
    public void mergeFromFirst(FirstOptions firstOptions) {
        if (firstOptions == FirstOptions.DEFAULT_INSTANCE) {
            return;
        }
        int flags = firstOptions.bits;
        if ((flags & 1) == 1) {
            int valueA = firstOptions.valueA;
            this.bits = 1 | this.bits;
            this.valueA = valueA;
        }
        if ((flags & 2) == 2) {
            int valueB = firstOptions.valueB;
            this.bits = 2 | this.bits;
            this.valueB = valueB;
        }
        this.unknownFields = this.unknownFields.concat(firstOptions.unknownFields);
    }

    public void mergeFromSecond(SecondOptions secondOptions) {
        if (secondOptions == SecondOptions.DEFAULT_INSTANCE) {
            return;
        }
        int flags = secondOptions.bits;
        if ((flags & 1) == 1) {
            int valueA = secondOptions.valueA;
            this.bits = 1 | this.bits;
            this.valueA = valueA;
        }
        if ((flags & 2) == 2) {
            int valueB = secondOptions.valueB;
            this.bits = 2 | this.bits;
            this.valueB = valueB;
        }
        this.unknownFields = this.unknownFields.concat(secondOptions.unknownFields);
    }
}
