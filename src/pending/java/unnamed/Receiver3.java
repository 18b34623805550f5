/*
 * A single-method callback that receives a Message.
 */
package unnamed;

public interface Receiver3 {
    void receive(Message message);
}
