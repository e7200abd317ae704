/*
 * Acts as a Koin definition function that builds a ServiceA; the supplied definition parameters
 * are never read.
 */
package app.di.viewmodel

import app.di.service.ServiceA
import app.di.service.common.ServiceB
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

// 从作用域解析依赖并创建实例
object ServiceFactory2: ((Scope, DefinitionParameters) -> ServiceA)  {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ServiceA {
        // The explicit ServiceB type picks what get() resolves from this scope; Koin throws if
        // none is defined.
        val serviceB: ServiceB = scope.get()
        return ServiceA(serviceB)
    }
}
