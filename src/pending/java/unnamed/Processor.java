/*
 * Contract for processing data in a context, unwrapping it, and judging throwables recoverable.
 */
package unnamed;

public interface Processor {
	
	public Object process(ProcessContext context, Object data); 
    
    public Object unwrap(Object data);
    
    public boolean isRecoverable(Throwable throwable);
}
