/*
 * Protocol-buffer-style message with five fields: an effect-type enum, a repeated list of Effect
 * messages, an optional conclusion Effect, and invocation-kind and condition-kind enums. The
 * parsing constructor reads tagged fields from a CodedInputStream and records in bitField0_ which
 * optional fields were present. getSerializedSize and writeTo then emit only those fields plus any
 * effects, in field order, followed by the preserved unknown fields. Initialization and size
 * results are cached in memo fields after they are first computed.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Message holding an effect type, a list of effects, a conclusion, an invocation kind and a condition kind.
public final class ContractEffect extends GeneratedMessageLite2 {

  public static final Parser PARSER = new Parser(12);
  public static final ContractEffect DEFAULT_INSTANCE = new ContractEffect();

  static {
    // The static block fills in defaults but sets no presence bits, so none of the default
    // instance's optional fields is written and its effects list is empty.
    DEFAULT_INSTANCE.effectType_ = EffectType.RETURNS_CONSTANT;
    DEFAULT_INSTANCE.effects_ = Collections.EMPTY_LIST;
    DEFAULT_INSTANCE.conclusion_ = Effect.DEFAULT_INSTANCE;
    DEFAULT_INSTANCE.invocationKind_ = InvocationKind.AT_MOST_ONCE;
    DEFAULT_INSTANCE.conditionKind_ = ConditionKind.CONCLUSION_CONDITION;
  }

  /**
   * Only unknownFields is set here; every other field stays null until it is assigned, as the
   * static block does for the default instance.
   */
  public ContractEffect() {
    this.unknownFields = UnknownFieldSet.EMPTY;
  }

  @Override
  public final boolean isInitialized() {
    // Tri-state cache: -1 means not yet checked, 0 means known uninitialized and 1 means known
    // initialized; the first call walks the nested messages and stores the answer.
    byte isInitialized = this.memoizedIsInitialized;
    if (isInitialized == 1) {
      return true;
    }
    if (isInitialized == 0) {
      return false;
    }
    // Each repeated effect must itself be initialized, but the conclusion is checked only when bit
    // 2 marks it present, so an absent default conclusion never fails the check.
    for (int i = 0; i < this.effects_.size(); ++i) {
      if (!((Effect) this.effects_.get(i)).isInitialized()) {
        this.memoizedIsInitialized = 0;
        return false;
      }
    }
    if ((this.bitField0_ & 2) == 2 && !this.conclusion_.isInitialized()) {
      this.memoizedIsInitialized = 0;
      return false;
    }
    this.memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public final int getSerializedSize() {
    // A value of -1 means the size has not been computed yet; after the first call the cached
    // value is returned, so later changes to the public fields are not reflected.
    int size = this.memoizedSerializedSize;
    if (size != -1) return size;
    int size2 = 0;
    // Example: effectType_ CALLS (number 1) with bit 1 set costs computeEnumSize(1, 1) = 2 bytes,
    // one for tag 8 and one for the value.
    if ((this.bitField0_ & 1) == 1)
      size2 =
          CodedOutputStream.computeEnumSize(1, this.effectType_.number)
              + 0;
    // Effects have no presence bit; each element adds its tag, length prefix and body, and an
    // empty list adds nothing.
    for (int i = 0; i < this.effects_.size(); ++i) {
      size2 +=
          CodedOutputStream.computeMessageSize(
              2, (MessageLite) this.effects_.get(i));
    }
    if ((this.bitField0_ & 2) == 2)
      size2 += CodedOutputStream.computeMessageSize(3, this.conclusion_);
    if ((this.bitField0_ & 4) == 4)
      size2 += CodedOutputStream.computeEnumSize(4, this.invocationKind_.number);
    if ((this.bitField0_ & 8) == 8)
      size2 +=
          CodedOutputStream.computeEnumSize(5, this.conditionKind_.number);
    size2 += this.unknownFields.size();
    this.memoizedSerializedSize = size2;
    return size2;
  }

  @Override
  public final AbstractMessageBuilder newBuilderForType() {
    return Builder.create();
  }

  @Override
  public final AbstractMessageBuilder toBuilder() {
    Builder builder = Builder.create();
    builder.mergeFrom(this);
    return builder;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // This call is made only to compute and cache the size before any field is written; its return
    // value is unused.
    getSerializedSize();
    // Fields are written in the same order and under the same presence tests as in
    // getSerializedSize, so the bytes written match the cached size.
    if ((this.bitField0_ & 1) == 1) {
      output.writeEnum(1, this.effectType_.number);
    }
    for (int i = 0; i < this.effects_.size(); ++i) {
      output.writeMessage(2, (MessageLite) this.effects_.get(i));
    }
    if ((this.bitField0_ & 2) == 2) {
      output.writeMessage(3, this.conclusion_);
    }
    if ((this.bitField0_ & 4) == 4) {
      output.writeEnum(4, this.invocationKind_.number);
    }
    if ((this.bitField0_ & 8) == 8) {
      output.writeEnum(5, this.conditionKind_.number);
    }
    output.writeUnknownFields(this.unknownFields);
  }

  // Reads the message from the input; unknown tags and enum values are kept as unknown fields.
  public ContractEffect(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
    try {
      // Every field starts at its default, so a tag that never appears leaves the same value that
      // DEFAULT_INSTANCE holds.
      EffectType effectType_0 = EffectType.RETURNS_CONSTANT;
      this.effectType_ = effectType_0;
      this.effects_ = Collections.EMPTY_LIST;
      Effect defaultInstance = Effect.DEFAULT_INSTANCE;
      this.conclusion_ = defaultInstance;
      InvocationKind invocationKind_0 = InvocationKind.AT_MOST_ONCE;
      this.invocationKind_ = invocationKind_0;
      ConditionKind kind = ConditionKind.CONCLUSION_CONDITION;
      this.conditionKind_ = kind;
      // Unrecognised tags and enum values are re-encoded into this buffer, which becomes
      // unknownFields once parsing ends.
      OutputBuffer outputBuffer = new OutputBuffer();
      CodedOutputStream codedOutputStream = CodedOutputStream.newInstance(outputBuffer, 1);
      boolean done = false;
      int mutableBits = 0;
      try {
        while (!done) {
          // Each tag is the field number shifted left by three, ORed with the wire type: 8 is
          // field 1 as a varint, 18 is field 2 length-delimited, 26 is field 3, 32 is field 4, 40
          // is field 5, and 0 marks the end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              int rawValue = input.readEnum();
              EffectType value = null;
              switch (rawValue) {
                case 0:
                  value = EffectType.RETURNS_CONSTANT;
                  break;
                case 1:
                  value = EffectType.CALLS;
                  break;
                case 2:
                  value = EffectType.RETURNS_NOT_NULL;
                  break;
              }
              // An enum number outside 0 to 2, such as 7, is copied to the unknown buffer as tag
              // then value, which leaves bit 1 clear and effectType_ at its default.
              if (value == null) {
                codedOutputStream.writeRawVarint32(tag);
                codedOutputStream.writeRawVarint32(rawValue);
              } else {
                this.bitField0_ = 1 | this.bitField0_;
                this.effectType_ = value;
              }
              break;
            }
            case 18:
              // Bit 2 of mutableBits records that effects_ now holds a new ArrayList; the first
              // element replaces the shared empty list, which cannot be added to.
              if ((mutableBits & 2) != 2) {
                this.effects_ = new ArrayList();
                mutableBits = (mutableBits | 2);
              }
              this.effects_.add(input.readMessage(Effect.PARSER, extensionRegistry));
              break;
            case 26: {
              EffectBuilder effectBuilder = null;
              // If a conclusion was already read, the new occurrence is merged into the earlier
              // one rather than replacing it, so repeated field-3 entries combine.
              if ((this.bitField0_ & 2) == 2) {
                effectBuilder = EffectBuilder.create();
                effectBuilder.mergeFrom(this.conclusion_);
              }
              this.conclusion_ = (Effect) input.readMessage(Effect.PARSER, extensionRegistry);
              if (effectBuilder != null) {
                effectBuilder.mergeFrom(this.conclusion_);
                this.conclusion_ = effectBuilder.build();
              }
              this.bitField0_ = 2 | this.bitField0_;
              break;
            }
            case 32: {
              int rawValue = input.readEnum();
              InvocationKind value = null;
              switch (rawValue) {
                case 0:
                  value = InvocationKind.AT_MOST_ONCE;
                  break;
                case 1:
                  value = InvocationKind.EXACTLY_ONCE;
                  break;
                case 2:
                  value = InvocationKind.AT_LEAST_ONCE;
                  break;
              }
              // Same unknown-value handling as field 1: an out-of-range invocation kind is kept as
              // an unknown field and bit 4 stays clear.
              if (value == null) {
                codedOutputStream.writeRawVarint32(tag);
                codedOutputStream.writeRawVarint32(rawValue);
              } else {
                this.bitField0_ = 4 | this.bitField0_;
                this.invocationKind_ = value;
              }
              break;
            }
            case 40: {
              int rawValue = input.readEnum();
              ConditionKind value = null;
              switch (rawValue) {
                case 0:
                  value = ConditionKind.CONCLUSION_CONDITION;
                  break;
                case 1:
                  value = ConditionKind.RETURNS_CONDITION;
                  break;
                case 2:
                  value = ConditionKind.HOLDSIN_CONDITION;
                  break;
              }
              if (value == null) {
                codedOutputStream.writeRawVarint32(tag);
                codedOutputStream.writeRawVarint32(rawValue);
              } else {
                this.bitField0_ = 8 | this.bitField0_;
                this.conditionKind_ = value;
              }
              break;
            }
            default:
              // skipField copies the unrecognised field into the unknown buffer; if it returns
              // false, the loop stops.
              if (!input.skipField(tag, codedOutputStream)) done = true;
              break;
          }
        }
      } catch (InvalidProtocolBufferException exception) {
        // The partly filled message is attached to the exception so callers can see what was read
        // before the failure.
        exception.unfinishedMessage = this;
        throw exception;
      } catch (IOException e) {
        // Other I/O errors are wrapped in InvalidProtocolBufferException and carry the same
        // partial message.
        InvalidProtocolBufferException exception = new InvalidProtocolBufferException(e.getMessage());
        exception.unfinishedMessage = this;
        throw exception;
      } finally {
        // This block runs even after a failure: the list is frozen only if this parse created it,
        // and unknownFields is built from whatever reached the buffer even if flushing throws.
        if ((mutableBits & 2) == 2)
          this.effects_ = Collections.unmodifiableList(this.effects_);
        try {
          codedOutputStream.flush();
        } catch (IOException ignored) {
        } finally {
          this.unknownFields = outputBuffer.build();
        }
      }
    } catch (Throwable thrown) {
      // The original throwable is rethrown unchanged, so the checked
      // InvalidProtocolBufferException escapes a constructor that declares no exceptions.
      throw sneakyThrow(thrown);
    }
  }

  public ContractEffect(Builder builder) {
    this.unknownFields = builder.unknownFields;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased, so nothing is checked at run time; the
    // RuntimeException return type lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }

  public byte memoizedIsInitialized = -1;
  public int memoizedSerializedSize = -1;
  public final UnknownFieldSet unknownFields;
  public EffectType effectType_;
  public List effects_;
  public Effect conclusion_;
  public InvocationKind invocationKind_;
  public ConditionKind conditionKind_;
  /**
   * Presence bits: 1 for effectType_, 2 for conclusion_, 4 for invocationKind_ and 8 for
   * conditionKind_.
   */
  public int bitField0_;
}
