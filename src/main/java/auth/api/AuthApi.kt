package auth.api

/** The authentication service under the name the dependency modules use. */
typealias AuthApi = AuthService
