/*
 * Wraps an access token and an Akka actor system into one client whose operations come from the
 * mixed-in RestClients trait and are sent through a RestClient built from that token. If no
 * implicit system is in scope, each instance creates its own system named "capsule4s-rest"; the
 * parameterless overloads read the token from Configurations.
 */
package com.github.jalviro.capsule4s

import akka.actor.ActorSystem
import com.github.jalviro.capsule4s.http.clients.rest.RestClient
import com.github.jalviro.capsule4s.http.clients.rest.parties.CapsulePartyClient
import com.github.jalviro.capsule4s.util.{Configurations, SystemShutdown}

class CapsuleRestClient(val accessToken: String)(implicit _system: ActorSystem = ActorSystem("capsule4s-rest"))
  extends RestClients with SystemShutdown {

  protected val system: ActorSystem = _system
  protected val restClient: RestClient = new RestClient(accessToken)
}

object CapsuleRestClient {
  def apply(): CapsuleRestClient = apply(Configurations.capsuleAccessToken)
  def apply(accessToken: String): CapsuleRestClient = new CapsuleRestClient(accessToken)

  def withActorSystem(system: ActorSystem): CapsuleRestClient =
    withActorSystem(Configurations.capsuleAccessToken)(system)
  def withActorSystem(accessToken: String)(system: ActorSystem): CapsuleRestClient =
    new CapsuleRestClient(accessToken)(system)
}

trait RestClients extends CapsulePartyClient
