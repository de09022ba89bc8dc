/*
 * Calls each lookup of the REST client once with the command-line ids and query. It prints the
 * party names with each reply's rate limit and pagination, and shuts the client down even when a
 * call fails.
 */
package com.github.jalviro.capsule4s.examples

import com.github.jalviro.capsule4s.CapsuleRestClient
import com.github.jalviro.capsule4s.exceptions.CapsuleException
import com.github.jalviro.capsule4s.models.{Meta, Organisation, Party, Person}

import scala.concurrent.duration._
import scala.concurrent.{Await, Future}

/**
 * Usage: PartiesExample ID1 ID2 ORG_ID QUERY, with the access token in CAPSULE_ACCESS_TOKEN.
 */
object PartiesExample {
  def main(args: Array[String]): Unit = {
    // Fails with a MatchError unless exactly four arguments are given.
    val Array(id1, id2, orgId, query) = args
    val client = CapsuleRestClient()
    def await[T](future: Future[T]): T = Await.result(future, 30.seconds)
    def name(party: Party): String = party match {
      case person: Person => (person.firstName +: person.lastName.toSeq).mkString(" ")
      case organisation: Organisation => organisation.name
    }
    def show(call: String, meta: Meta[Seq[Party]]): Unit =
      println(s"$call: ${meta.data.map(name).mkString(", ")}\n  ${meta.rateLimit}, ${meta.pagination}")

    try {
      val one = await(client.party(id1.toLong))
      // A single lookup holds one party, so it is wrapped in a Seq to fit show.
      show(s"party($id1)", one.copy(data = Seq(one.data)))
      show(s"parties(${id1}L, ${id2}L)", await(client.parties(id1.toLong, id2.toLong)))
      // Int arguments ask for a page (page 1, two per page), not for ids.
      show("parties(1, 2)", await(client.parties(1, 2)))
      show(s"employees($orgId)", await(client.employees(orgId.toLong)))
      show(s"""parties("$query", 1, 10)""", await(client.parties(query, 1, 10)))
      try await(client.party(0L)) catch { case e: CapsuleException => println(s"party(0): $e") }
    } finally await(client.shutdown())
  }
}
