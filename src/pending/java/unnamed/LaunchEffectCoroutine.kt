/*
 * Runs one of two suspending tasks, chosen by which constructor set kind. Kind 0 uses the producer
 * to build a value from key and context, then hands it to a hook handler, with trace events around
 * it in debug mode. Kind 1 closes the drawer, returns to the main route if elsewhere, then opens
 * the view model's cabinet login link.
 */
package unnamed

import androidx.compose.runtime.State
import com.sybeto.vpn.ui.activity.MainActivity
import com.sybeto.vpn.ui.screen.main.MainViewModel
import kotlin.coroutines.coroutineContext

/**
 * Suspending block selected by [kind]: 0 runs a plugin handler with debug tracing,
 * 1 closes the drawer and opens the cabinet login link.
 */
class LaunchEffectCoroutine : suspend () -> Unit {

  /**
   * The fields below hold different objects for each kind, so every cast in invoke must match the
   * constructor that filled it.
   */
  val kind: Int
  var receiver: Any?
  val tag: Any?
  val block: Any?
  val producer: Any?
  val key: Any?
  val state: Any?

  constructor(
    pluginKey: PluginKey,
    tag: String,
    block: HookHandler,
    producer: Function2<Any?, HandlerContext, Any?>,
    key: Any?,
    context: HandlerContext,
  ) {
    kind = 0
    receiver = pluginKey
    this.tag = tag
    this.block = block
    this.producer = producer
    this.key = key
    state = context
  }

  constructor(
    drawer: DrawerController,
    navigator: RouteNavigator,
    activity: MainActivity,
    viewModel: MainViewModel,
    route: State<*>,
  ) {
    kind = 1
    receiver = null
    tag = drawer
    block = navigator
    producer = activity
    key = viewModel
    state = route
  }

  override suspend fun invoke() {
    if (kind == 0) {
      val context = state as HandlerContext
      val name = tag as String
      val pluginKey = receiver as PluginKey
      if (DebugMode.isEnabled()) {
        // The started and finished events are recorded only when the coroutine context carries a
        // trace service; otherwise tracing is skipped.
        val service = coroutineContext[PluginTraceService.KEY] as PluginTraceService?
        if (service != null) {
          service.events.add(PluginTraceElement(pluginKey.name, name, TraceStatus.STARTED))
        }
      }
      val handler = block as HookHandler
      val produced: Any? = (producer as Function2<Any?, HandlerContext, Any?>).invoke(key, context)
      val target = context.target as HandlerTarget
      val current: Any? = context.currentValue()
      handler.invoke(produced, target, current)
      if (DebugMode.isEnabled()) {
        val service = coroutineContext[PluginTraceService.KEY] as PluginTraceService?
        if (service != null) {
          service.events.add(PluginTraceElement(pluginKey.name, name, TraceStatus.FINISHED))
        }
      }
      return
    }
    (tag as DrawerController).close()
    // A null or non-"main" route value triggers backToMain before the link opens.
    if ((state as State<*>).value as String? != "main") {
      (block as RouteNavigator).backToMain()
    }
    val activity = producer as MainActivity
    val viewModel = key as MainViewModel
    openLink(activity, viewModel.getCabinetLoginLink())
  }
}
