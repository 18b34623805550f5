/*
 * A navigator registered under the name "navigation" that creates every destination and
 * destination builder as a fresh NavigationDestination bound to itself.
 */
package unnamed

@NavigatorName("navigation")
public class NavigationNavigator(navigatorProvider: NavigatorRegistry) : NavigationNavigatorBase(navigatorProvider) {

  override fun createDestination(): KeyedBase = NavigationDestination(this)

  override fun createDestinationBuilder(): DialogDestination = NavigationDestination(this)
}
