package repository

import app.calendar.main.module.repository.datasource.RemoteDataSource

/**
 * The data source is a plain constructor parameter, not a stored property.
 */
class SplashRepository(splashRemoteTDataSource: RemoteDataSource)
