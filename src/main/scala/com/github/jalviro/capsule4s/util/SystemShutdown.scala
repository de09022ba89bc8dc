package com.github.jalviro.capsule4s.util

import akka.actor.ActorSystem

import scala.concurrent.{ExecutionContext, Future}

trait SystemShutdown {
  /**
   * Completes once the actor system has terminated, discarding the Terminated value.
   */
  def shutdown(): Future[Unit] = {
    // Runs the map step on the completing thread, as the terminated system's dispatcher may reject it.
    implicit val ec = ExecutionContext.parasitic
    system.terminate().map(_ => ())
  }

  protected val system: ActorSystem
}
