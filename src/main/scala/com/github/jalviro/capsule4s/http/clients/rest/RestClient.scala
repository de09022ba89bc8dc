/*
 * Sends HTTP requests for the library and turns responses into typed results through the inherited
 * sendAndReceive, passing it a response handler. respondAs passes a request through withAuthHeader
 * and then sendReceiveAs. That handler reads rate-limit and pagination headers and unwraps the
 * decoded body into a Meta.
 */
package com.github.jalviro.capsule4s.http.clients.rest

import akka.actor.ActorSystem
import akka.http.scaladsl.model._
import akka.http.scaladsl.unmarshalling.Unmarshal
import akka.stream.Materializer
import com.github.jalviro.capsule4s.http.clients.Client
import com.github.jalviro.capsule4s.http.oauth.OAuth2Provider
import com.github.jalviro.capsule4s.models.{Meta, Pagination, RateLimit, Wrapped}

import scala.concurrent.Future
import scala.reflect.Manifest
import scala.util.Try

private [capsule4s] class RestClient(val accessToken: String)
                          (implicit val system: ActorSystem) extends Client {
  // Lazy, so the provider is built from the token only when first used.
  lazy val oauthProvider = new OAuth2Provider(accessToken)

  private[capsule4s] implicit class RichRestHttpRequest(val request: HttpRequest) {
    /**
     * Every request shares the system's materializer, which stops with the system.
     */
    implicit val materializer: Materializer = Materializer.matFromSystem(system)

    /**
     * The actor system comes from the class field and the materializer from the implicit value
     * above.
     */
    def respondAs[W <: Wrapped[T] : Manifest, T: Manifest]: Future[Meta[T]] = {
      sendReceiveAs[W, T](withAuthHeader(request))
    }
  }

  def sendIgnoreResponse(httpRequest: HttpRequest)(implicit system: ActorSystem, materializer: Materializer): Future[Unit] = {
    // The handler discards the response and completes with unit.
    sendAndReceive(httpRequest, { _ => Future.successful(()) })(system, materializer)
  }

  /**
    * @tparam W  the wrapper type
    * @tparam T  the class to deserialize
    */
  def sendReceiveAs[W <: Wrapped[T] : Manifest, T: Manifest](httpRequest: HttpRequest,
                                                             paginated: Boolean = false)
                                                            (implicit system: ActorSystem, materializer: Materializer): Future[Meta[T]] = {
    implicit val ec = materializer.executionContext
    implicit val js = serialization
    val unmarshallRated = { response: HttpResponse =>
      val rate = RateLimit(response.headers)
      // Pagination headers are optional: if parsing throws, the Try yields None instead of failing
      // the future.
      val pagination = Try(Pagination(response.headers)).toOption

      // The body decodes as the wrapper W, and unwrap gives the inner T placed in Meta.
      val data = Unmarshal(response.entity).to[W]
      data.map(d => Meta[T](rate, pagination, d.unwrap))
    }
    sendAndReceive(httpRequest, unmarshallRated)(system, materializer)
  }
}
