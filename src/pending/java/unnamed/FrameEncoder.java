/*
 * Encodes a stack frame into an ObjectEncoderContext by writing five named fields (pc, symbol,
 * file, offset and importance), taken from the FrameData the frame is cast to. One shared INSTANCE
 * holds the field descriptors, which are created once.
 */
package unnamed;

import java.io.IOException;

public final class FrameEncoder implements Consumer2 {
    public static final FrameEncoder INSTANCE = new FrameEncoder();
    public static final FieldDescriptor pcKey = FieldDescriptor.of("pc");
    public static final FieldDescriptor symbolKey = FieldDescriptor.of("symbol");
    public static final FieldDescriptor fileKey = FieldDescriptor.of("file");
    public static final FieldDescriptor offsetKey = FieldDescriptor.of("offset");
    public static final FieldDescriptor importanceKey = FieldDescriptor.of("importance");

    @Override
    public final void encode(Object obj, Object obj2) throws IOException {
        Frame frame = (Frame) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // The frame must be a FrameData; any other Frame implementation makes this cast throw
        // ClassCastException.
        FrameData frameData = (FrameData) frame;
        objectEncoderContext.add(pcKey, frameData.pc);
        objectEncoderContext.add(symbolKey, frameData.symbol);
        objectEncoderContext.add(fileKey, frameData.file);
        objectEncoderContext.add(offsetKey, frameData.offset);
        objectEncoderContext.add(importanceKey, frameData.importance);
    }
}
