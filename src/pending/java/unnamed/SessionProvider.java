/*
 * Component that exposes a Session through a single getter.
 */
package unnamed;

public interface SessionProvider extends BaseComponent {
    Session getSession();
}
