package com.github.jalviro.capsule4s.http.clients.rest

import java.time.Instant

import com.github.jalviro.capsule4s.http.marshalling.Parameters

/**
  * Used to restrict results to those updated after a given time.
  *
  * @param since
  *   The time after which results should be returned.
  */
private[capsule4s] final case class SinceParameters (since: Instant) extends Parameters
