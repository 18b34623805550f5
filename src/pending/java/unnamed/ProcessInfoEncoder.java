/*
 * Encodes a ProcessInfo into an EncoderContext as four named fields: processName as an object, pid
 * and importance as ints, and isDefaultProcess as a boolean. The descriptors and the single shared
 * instance are created once when the class loads. Any IOException from the context propagates to
 * the caller.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements Consumer2 {
    public static final ProcessInfoEncoder INSTANCE;
    public static final FieldDescriptor PROCESS_NAME;
    public static final FieldDescriptor PID;
    public static final FieldDescriptor IMPORTANCE;
    public static final FieldDescriptor DEFAULT_PROCESS;

    static {
        INSTANCE = new ProcessInfoEncoder();
        PROCESS_NAME = FieldDescriptor.of("processName");
        PID = FieldDescriptor.of("pid");
        IMPORTANCE = FieldDescriptor.of("importance");
        DEFAULT_PROCESS = FieldDescriptor.of("defaultProcess");
    }

    @Override // unnamed.Consumer2
    public final void encode(Object obj, Object obj2) throws IOException {
        ProcessInfo processInfo = (ProcessInfo) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        encoderContext.add(PROCESS_NAME, processInfo.processName);
        encoderContext.addInt(PID, processInfo.pid);
        encoderContext.addInt(IMPORTANCE, processInfo.importance);
        encoderContext.addBoolean(DEFAULT_PROCESS, processInfo.isDefaultProcess);
    }
}
