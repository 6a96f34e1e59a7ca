package auth.api

import app.announcement.CollegeApi

/** The institution directory's lookup, served by the same Retrofit interface as CollegeApi. */
typealias InstitutionApi = CollegeApi
