package app.theme.view

import app.repository.datasource.RemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Koin definition that builds RemoteDataSource; the scope and definition parameters are unused.
 */
object ReceiverLambda :Function2<Scope, DefinitionParameters,RemoteDataSource>{
    override fun invoke(scope: Scope, parameters: DefinitionParameters): RemoteDataSource = RemoteDataSource()
}
