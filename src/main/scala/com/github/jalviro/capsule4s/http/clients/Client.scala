package com.github.jalviro.capsule4s.http.clients

import akka.actor.ActorSystem
import akka.http.scaladsl.Http
import akka.http.scaladsl.model.{HttpRequest, HttpResponse}
import akka.http.scaladsl.unmarshalling.Unmarshal
import akka.stream.Materializer
import com.github.jalviro.capsule4s.exceptions.CapsuleException
import com.github.jalviro.capsule4s.http.marshalling.Parameters
import com.github.jalviro.capsule4s.http.oauth.OAuth2Provider
import com.github.jalviro.capsule4s.http.serializers.JsonFormats
import de.heikoseeberger.akkahttpjson4s.Json4sSupport
import org.json4s.{Formats, Serialization, native}

import scala.concurrent.Future

/**
 * Builds, authorizes and sends requests, and decodes JSON bodies with the library's Formats.
 */
trait Client extends Json4sSupport {
  def oauthProvider: OAuth2Provider

  val serialization: Serialization = native.Serialization
  implicit val formats: Formats = JsonFormats.formats

  def Get(url: String): HttpRequest = HttpRequest(uri = url)

  /**
   * The parameters are appended as the query string.
   */
  def Get(url: String, parameters: Parameters): HttpRequest = Get(s"$url?${parameters.queryString}")

  def withAuthHeader(request: HttpRequest): HttpRequest = request.addHeader(oauthProvider.authHeader)

  /**
   * Applies f to a 2xx response; any other status fails with a CapsuleException holding the body.
   */
  def sendAndReceive[T](request: HttpRequest, f: HttpResponse => Future[T])
                       (implicit system: ActorSystem, materializer: Materializer): Future[T] = {
    implicit val ec = materializer.executionContext
    Http().singleRequest(request).flatMap { response =>
      if (response.status.isSuccess()) f(response)
      else Unmarshal(response.entity).to[String].flatMap(body => Future.failed(CapsuleException(response.status, body)))
    }
  }
}
