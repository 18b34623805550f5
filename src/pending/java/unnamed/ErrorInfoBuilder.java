/*
 * Builder for ErrorInfo messages that tracks which of its six fields were set in a presence bit
 * mask. buildPartial copies every value into a new ErrorInfo together with the mask. mergeFrom
 * copies only the fields whose bit the source has set, and the stream and byte-string overloads
 * both feed into that merge. createDefault supplies the ERROR severity and LANGUAGE_VERSION
 * starting values that clone relies on.
 */
package unnamed;

public final class ErrorInfoBuilder extends AbstractMessageBuilder implements MessageOrBuilder {
    /**
     * Presence mask: 1 majorVersion, 2 minorVersion, 4 severity, 8 errorCode, 16 patchVersion, 32
     * languageVersion.
     */
    public int bits;
    public int majorVersion;
    public int minorVersion;
    public ErrorSeverity severity;
    public int errorCode;
    public int patchVersion;
    public ErrorField languageVersion;

    @Override
    public final MessageLite newBuilderForType() {
        ErrorInfo info = buildPartial();
        info.validate();
        return info;
    }

    @Override
    public final Object clone() {
        // Values whose bit is unset are not carried over: a builder with errorCode 7 but bit 8
        // clear clones to errorCode 0.
        ErrorInfoBuilder builder = createDefault();
        builder.mergeFrom(buildPartial());
        return builder;
    }

    @Override
    public final AbstractMessageBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        // A partially parsed message is still merged before the exception propagates
        ErrorInfo parsedMessage = null;
        try {
            try {
                ErrorInfo.PARSER.getClass();
                ErrorInfo errorInfo = new ErrorInfo(input);
                parsedMessage = errorInfo;
                // On success the finally block still runs, merging the fully parsed message before
                // this is returned.
                return this;
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (ErrorInfo) e.unfinishedMessage;
                throw e;
            }
        } finally {
            if (parsedMessage != null) {
                mergeFrom(parsedMessage);
            }
        }
    }

    @Override
    public final AbstractMessageBuilder mergeFromByteString(ByteStringLite byteString) {
        // The argument must actually be an ErrorInfo; any other ByteStringLite fails with
        // ClassCastException.
        mergeFrom((ErrorInfo) byteString);
        return this;
    }

    /**
     * All six values are copied whatever the mask, but only set bits mark them present. Example:
     * bits 0b000101 gives errorInfoBits 5, marking only majorVersion and severity.
     */
    public final ErrorInfo buildPartial() {
        ErrorInfo errorInfo = new ErrorInfo(this);
        int flags = bits;
        int errorInfoBits = 0;
        if ((flags & 1) == 1) {
            errorInfoBits = 0 | 1;
        }
        errorInfo.majorVersion = majorVersion;
        if ((flags & 2) == 2) {
            errorInfoBits |= 2;
        }
        errorInfo.minorVersion = minorVersion;
        if ((flags & 4) == 4) {
            errorInfoBits |= 4;
        }
        errorInfo.severity = severity;
        if ((flags & 8) == 8) {
            errorInfoBits |= 8;
        }
        errorInfo.errorCode = errorCode;
        if ((flags & 16) == 16) {
            errorInfoBits |= 16;
        }
        errorInfo.patchVersion = patchVersion;
        if ((flags & 32) == 32) {
            errorInfoBits |= 32;
        }
        errorInfo.languageVersion = languageVersion;
        errorInfo.bits = errorInfoBits;
        return errorInfo;
    }

    public static ErrorInfoBuilder createDefault() {
        ErrorInfoBuilder builder = new ErrorInfoBuilder();
        ErrorSeverity severity = ErrorSeverity.ERROR;
        builder.severity = severity;
        ErrorField errorField = ErrorField.LANGUAGE_VERSION;
        builder.languageVersion = errorField;
        return builder;
    }

    public final void mergeFrom(ErrorInfo defaultInstance) {
        // The shared default instance has nothing set, so merging it is skipped.
        if (defaultInstance == ErrorInfo.DEFAULT_INSTANCE) {
            return;
        }

        int flags1 = defaultInstance.bits;
        if ((flags1 & 1) == 1) {
            int majorVersion = defaultInstance.majorVersion;
            bits = 1 | bits;
            this.majorVersion = majorVersion;
        }
        if ((flags1 & 2) == 2) {
            int minorVersion = defaultInstance.minorVersion;
            bits = 2 | bits;
            this.minorVersion = minorVersion;
        }
        if ((flags1 & 4) == 4) {
            ErrorSeverity severity = defaultInstance.severity;
            // A present but null severity throws NullPointerException here, before bit 4 or the
            // field is changed; fields merged earlier in this call stay merged.
            severity.getClass();
            bits = 4 | bits;
            this.severity = severity;
        }

        int flags = defaultInstance.bits;
        if ((flags & 8) == 8) {
            int errorCode = defaultInstance.errorCode;
            bits = 8 | bits;
            this.errorCode = errorCode;
        }
        if ((flags & 16) == 16) {
            int patchVersion = defaultInstance.patchVersion;
            bits = 16 | bits;
            this.patchVersion = patchVersion;
        }
        if ((flags & 32) == 32) {
            ErrorField languageVersion = defaultInstance.languageVersion;
            languageVersion.getClass();
            bits = 32 | bits;
            this.languageVersion = languageVersion;
        }
        // Unknown fields from the source are appended to this builder's, so repeated merges
        // accumulate them.
        this.unknownFields = this.unknownFields.concat(defaultInstance.unknownFields);
    }
}
