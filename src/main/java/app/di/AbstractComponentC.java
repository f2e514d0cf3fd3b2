package app.di;

import receivers.ReceiverInjector;
import services.ServiceInjector;
import work.WorkerInjector;

/**
 * Groups the injector interfaces for receivers, workers and services.
 */
public abstract class AbstractComponentC implements UserAppInjector, ReceiverInjector, WorkerInjector, ServiceInjector, zt.a_2.a_3, cu.c_2.a_2, cu.h_2.a_2, fu.a_2 {
}
