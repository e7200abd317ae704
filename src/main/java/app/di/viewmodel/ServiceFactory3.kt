/*
 * Acts as a Koin definition function that builds a ServiceC from the scope's ServiceB, ignoring
 * the definition parameters.
 */
package app.di.viewmodel

import app.di.service.ServiceC
import app.di.service.common.ServiceB
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// 从作用域解析依赖并创建实例
object ServiceFactory3: ((Scope, DefinitionParameters) -> ServiceC)  {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ServiceC {
        // Resolution uses the caller's scope, so a scoped ServiceB binding there wins over a
        // global one.
        val serviceB: ServiceB = scope.get()
        return ServiceC(serviceB)
    }
}
