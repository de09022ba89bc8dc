/**
 * A stand-in of the Capsule REST API v2 for running the library here, not the real service. It
 * serves the parties of stubs/parties.json under /api/v2 on 127.0.0.1 to requests that carry the
 * Bearer token it was started with, with rate-limit and pagination headers as the API sends them.
 */
package com.github.jalviro.capsule4s.stubs

import java.nio.charset.StandardCharsets.UTF_8
import java.nio.file.{Files, Paths}
import java.time.Instant

import akka.actor.ActorSystem
import akka.http.scaladsl.Http
import akka.http.scaladsl.model.StatusCodes.{NotFound, OK, Unauthorized}
import akka.http.scaladsl.model.headers.{OAuth2BearerToken, RawHeader}
import akka.http.scaladsl.model.{ContentTypes, HttpEntity, HttpHeader, HttpResponse, StatusCode}
import akka.http.scaladsl.server.Directives._
import akka.http.scaladsl.server.Route
import org.json4s.{JArray, JInt, JObject, JString, JValue}
import org.json4s.native.JsonMethods.{compact, parse, render}

import scala.concurrent.duration._
import scala.concurrent.{Await, Future}

object CapsuleApiStandIn {
  private val Limit = 4000
  private val WindowSeconds = 3600L

  /**
   * Usage: CapsuleApiStandIn PORT, with the token in CAPSULE_ACCESS_TOKEN.
   */
  def main(args: Array[String]): Unit = {
    implicit val system: ActorSystem = ActorSystem("capsule-api-stand-in")
    val binding = Await.result(start(sys.env("CAPSULE_ACCESS_TOKEN"), args(0).toInt), 30.seconds)
    println(s"Capsule API stand-in listening at http://127.0.0.1:${binding.localAddress.getPort}/api/v2")
    Await.result(system.whenTerminated, Duration.Inf)
  }

  def start(token: String, port: Int)(implicit system: ActorSystem): Future[Http.ServerBinding] =
    Http().newServerAt("127.0.0.1", port).bind(route(token))

  def route(token: String): Route = {
    // Parties come from a fixed file, read once when the route is built, not from an account as in
    // the Capsule API.
    val parties = (parse(new String(Files.readAllBytes(Paths.get("stubs", "parties.json")), UTF_8)) \ "parties").children
    var remaining = 0
    var reset = 0L

    def rateHeaders: List[HttpHeader] = synchronized {
      val now = Instant.now.getEpochSecond
      if (now >= reset) { remaining = Limit; reset = now + WindowSeconds }
      remaining -= 1
      List(RawHeader("X-RateLimit-Limit", Limit.toString), RawHeader("X-RateLimit-Remaining", remaining.toString),
        RawHeader("X-RateLimit-Reset", reset.toString))
    }
    def answer(status: StatusCode, json: JValue, headers: List[HttpHeader] = Nil): Route =
      complete(HttpResponse(status, rateHeaders ++ headers, HttpEntity(ContentTypes.`application/json`, compact(render(json)))))
    def failure(status: StatusCode, message: String): Route = answer(status, JObject("message" -> JString(message)))
    def page(found: List[JValue]): Route =
      // perPage is not capped here, while the Capsule API accepts at most 100 per page.
      parameters("page".as[Int].withDefault(1), "perPage".as[Int].withDefault(50)) { (page, perPage) =>
        answer(OK, JObject("parties" -> JArray(found.slice((page - 1) * perPage, page * perPage))),
          List(RawHeader("X-Pagination-Has-More", (found.size > page * perPage).toString)))
      }
    def byId(id: String): Option[JValue] = id.toLongOption.flatMap(n => parties.find(_ \ "id" == JInt(n)))
    def matches(party: JValue, query: String): Boolean =
      (List("name", "firstName", "lastName").map(party \ _) ++ (party \ "emailAddresses").children.map(_ \ "address"))
        .exists { case JString(s) => s.toLowerCase.contains(query.toLowerCase); case _ => false }

    // Only GET requests on parties are served; other Capsule API resources, such as users and
    // opportunities, get no route here.
    pathPrefix("api" / "v2" / "parties") {
      extractCredentials {
        case Some(OAuth2BearerToken(`token`)) => get {
          concat(
            path("search") { parameter("q") { query => page(parties.filter(matches(_, query))) } },
            path(Segment / "people") { orgId =>
              byId(orgId).filter(_ \ "type" == JString("organisation")) match {
                case Some(org) => page(parties.filter(_ \ "organisation" \ "id" == org \ "id"))
                case None => failure(NotFound, s"No organisation with id $orgId")
              }
            },
            pathEnd { page(parties) },
            path(Segment) { ids =>
              ids.split(",").toList.map(byId) match {
                case found if found.contains(None) => failure(NotFound, s"No party with id $ids")
                case List(Some(party)) => answer(OK, JObject("party" -> party))
                case found => answer(OK, JObject("parties" -> JArray(found.flatten)))
              }
            }
          )
        }
        case _ => failure(Unauthorized, "Missing or invalid access token")
      }
    }
  }
}
