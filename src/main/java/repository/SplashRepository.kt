/*
 * Holds no state: the RemoteDataSource parameter has no val, so it isn't kept.
 */
package repository

import app.repository.datasource.RemoteDataSource

class SplashRepository(splashRemoteDataSource: RemoteDataSource)
