package app.elmeno.api

import app.api2.ApiBase

/** A second backend service that SessionsApiManager is built with; none of its calls are made from the app. */
interface SpareService : ApiBase
