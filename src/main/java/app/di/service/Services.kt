package app.di.service

import app.di.service.common.ServiceB

/** Built by ServiceFactory2 on the scope's ServiceB. */
class ServiceA(val serviceB: ServiceB)

/** Built by ServiceFactory3 on the scope's ServiceB. */
class ServiceC(val serviceB: ServiceB)
