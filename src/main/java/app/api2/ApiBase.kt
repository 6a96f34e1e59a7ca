package app.api2

/**
 * Marks the Retrofit interfaces of the institute's backend, which ApiFactory.createService builds.
 */
interface ApiBase
