package com.github.jalviro.capsule4s

import java.time.Instant

import akka.actor.ActorSystem
import akka.http.scaladsl.model.StatusCodes
import com.github.jalviro.capsule4s.exceptions.CapsuleException
import com.github.jalviro.capsule4s.models._
import com.github.jalviro.capsule4s.stubs.CapsuleApiStandIn
import com.typesafe.config.ConfigFactory
import org.junit.Assert._
import org.junit.{AfterClass, BeforeClass, Test}

import scala.concurrent.duration._
import scala.concurrent.{Await, Future}

object CapsuleRestClientTest {
  val Token: String = sys.env.getOrElse("CAPSULE_ACCESS_TOKEN", "test-token")
  val system: ActorSystem = ActorSystem("capsule4s-test")
  /**
   * Lazy, so it is built on first use, after startStandIn has set the settings.
   */
  lazy val client: CapsuleRestClient = CapsuleRestClient.withActorSystem(Token)(system)

  /**
   * Configurations reads the settings once, so the stand-in starts before any client exists.
   */
  @BeforeClass def startStandIn(): Unit = {
    // Port 0 lets the system pick a free port, which is read back from the binding.
    val port = Await.result(CapsuleApiStandIn.start(Token, 0)(system), 30.seconds).localAddress.getPort
    System.setProperty("capsule.rest.api", s"http://127.0.0.1:$port/api/v2")
    System.setProperty("capsule.access-token", Token)
    // Drops cached configuration so the next load sees the two properties just set.
    ConfigFactory.invalidateCaches()
  }

  @AfterClass def stop(): Unit = Await.result(system.terminate(), 30.seconds)
}

class CapsuleRestClientTest {
  import CapsuleRestClientTest._

  private def await[T](future: Future[T]): T = Await.result(future, 30.seconds)
  private def ids(meta: Meta[Seq[Party]]): Seq[Long] = meta.data.map(_.id)
  /**
   * Blocks on the future and returns its CapsuleException; any other outcome fails the test.
   */
  private def failure(future: Future[_]): CapsuleException = assertThrows(classOf[CapsuleException], () => await(future))

  @Test def partyDecodesPersonAndOrganisation(): Unit = {
    val person = await(client.party(1L))
    assertEquals(4000, person.rateLimit.limit)
    // A single-party reply carries no pagination header, so pagination is None.
    assertEquals(None, person.pagination)
    val alice = person.data.asInstanceOf[Person]
    assertEquals(Some(NestedOrganisation(11, "Acme Corp", "https://img.example/org.png", isRestricted = false)), alice.organisation)
    assertEquals(Some(Instant.parse("2016-04-01T13:00:00Z")), alice.lastContactedAt)
    assertEquals(Seq(Address(22, Some("Home"), None, Some("Boston"), Some("MA"), Some("United States"), None)), alice.addresses)

    val acme = await(client.party(11L)).data.asInstanceOf[Organisation]
    assertEquals(Instant.parse("2015-09-15T10:43:23Z"), acme.createdAt)
    assertEquals(Some(NestedUser(1, "jdoe", "Jane Doe")), acme.owner)
    assertEquals(Some(NestedTeam(7, "Sales")), acme.team)
    assertEquals(Seq(PhoneNumber(31, Some("Work"), "+1 555 0100")), acme.phoneNumbers)
    assertEquals(Seq(Website(41, "URL", "acme.example", Some("Work"), Some("http://acme.example"))), acme.websites)
    assertEquals(Seq(EmailAddress(51, Some("Work"), "info@acme.example")), acme.emailAddresses)
    assertEquals(Seq(Tag(61, "Customer", "Buys from us")), acme.tags)
    assertEquals(Seq(FieldValue(71, "Gold", NestedFieldDefinition(81, "Tier"))), acme.fields)
  }

  @Test def requestsShareOneMaterializer(): Unit = {
    val rest = new http.clients.rest.RestClient(Token)(system)
    import rest._
    assertSame(Get("/parties/1").materializer, Get("/parties/2").materializer)
  }

  @Test def partiesByIdsKeepTheOrderAsked(): Unit =
    assertEquals(Seq(3L, 11L), ids(await(client.parties(3L, 11L))))

  @Test def pagesTellWhetherMoreFollow(): Unit = {
    val first = await(client.parties(1, 4))
    // With six parties and four per page, page 1 has more (6 > 4), and page 2 holds the last two
    // and ends the list (6 > 8 is false).
    assertEquals((Seq(11L, 12L, 1L, 2L), Some(Pagination(hasMore = true))), (ids(first), first.pagination))
    val second = await(client.parties(2, 4))
    assertEquals((Seq(3L, 4L), Some(Pagination(hasMore = false))), (ids(second), second.pagination))
  }

  @Test def employeesOfAnOrganisation(): Unit =
    assertEquals(Seq(1L, 2L), ids(await(client.employees(11L))))

  @Test def searchWithASpace(): Unit =
    // The space is percent-encoded in the query and matching ignores case, so "acme corp" finds
    // Acme Corp.
    assertEquals(Seq(11L), ids(await(client.parties("acme corp", 1, 10))))

  @Test def tokenFromTheSettings(): Unit = {
    // No token is passed, so these clients rely on the token set in the settings by startStandIn.
    assertEquals(1L, await(CapsuleRestClient.withActorSystem(system).party(1L)).data.id)
    val own = CapsuleRestClient()
    assertEquals(1L, await(own.party(1L)).data.id)
    await(own.shutdown())
  }

  @Test def shutdownTerminatesItsOwnSystem(): Unit = {
    // ownSystem exposes the client's own actor system, so the test can see shutdown end it while
    // the shared one keeps running.
    val own = new CapsuleRestClient(Token) { def ownSystem: ActorSystem = system }
    await(own.shutdown())
    assertTrue(own.ownSystem.whenTerminated.isCompleted)
    assertFalse(system.whenTerminated.isCompleted)
  }

  @Test def apiErrorsFailWithCapsuleException(): Unit = {
    assertEquals(StatusCodes.Unauthorized, failure(CapsuleRestClient.withActorSystem("wrong")(system).party(1L)).code)
    val unknown = failure(client.party(99L))
    assertEquals(StatusCodes.NotFound, unknown.code)
    assertTrue(unknown.getMessage.contains("No party with id 99"))
  }
}
