package com.github.jalviro.capsule4s.util

import akka.actor.ActorSystem

import scala.concurrent.Future

trait SystemShutdown {
  /**
   * Completes once the actor system has terminated, discarding the Terminated value.
   */
  def shutdown(): Future[Unit] = {
    // Runs the map step on the dispatcher of the system being terminated.
    implicit val ec = system.dispatcher
    system.terminate().map(_ => ())
  }

  protected val system: ActorSystem
}
