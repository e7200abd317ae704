package app.di.service.common

/** The service ServiceA and ServiceC are built on. */
class ServiceB
