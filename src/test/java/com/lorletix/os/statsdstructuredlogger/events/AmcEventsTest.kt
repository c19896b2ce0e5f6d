/*
 * Checks the statsd event loggers and protobuf classes without Robolectric. Each logger's log
 * takes a builder lambda, returns whether it reported, and appends an atom id with its encoded
 * payload to TelemetryManager.reported; the test compares that payload with expected bytes and
 * parses them back. The second test covers parsing past unknown fields, rejecting truncated input
 * and a built message staying fixed after its builder changes.
 */
package com.lorletix.os.statsdstructuredlogger.events

import app.parcel.InvalidProtocolBufferException
import com.lorletix.os.statsdstructuredlogger.events.AmcApiResponseProto.AmcApiResponse
import com.lorletix.os.statsdstructuredlogger.events.AmcConnectionStatusChangeProto.AmcConnectionStatusChange
import com.lorletix.os.statsdstructuredlogger.events.amcapirequest.AmcApiRequestBuilder
import com.lorletix.os.statsdstructuredlogger.events.amcapirequest.AmcApiRequestLogger
import com.lorletix.os.statsdstructuredlogger.events.amcapiresponse.AmcApiResponseBuilder
import com.lorletix.os.statsdstructuredlogger.events.amcapiresponse.AmcApiResponseLogger
import com.lorletix.os.statsdstructuredlogger.events.amcconnectionstatuschange.AmcConnectionStatusChangeBuilder
import horizonos.os.telemetry.TelemetryManager
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class AmcEventsTest {
  @Test
  fun loggersReportTheAtomsInProtobufWireFormat() {
    // reported is shared across tests, so it is cleared before entries are counted by position.
    TelemetryManager.reported.clear()
    assertTrue(AmcApiResponseLogger().log {
      // A null request id leaves the field unset, so it is absent from the bytes and hasRequestId
      // is false after parsing.
      AmcApiResponseBuilder().setDuration(300L).setRequestId(null).setApiIdentifier("x")
    })
    assertTrue(AmcApiRequestLogger().log {
      AmcApiRequestBuilder().setDuration(300L).setRequestId(null).setApiIdentifier("x")
    })
    // Destructured in the order logged: the response first, then the request.
    val (response, request) = TelemetryManager.reported
    assertEquals(AmcApiResponseLogger.ATOM_ID, response.id)
    assertEquals(AmcApiRequestLogger.ATOM_ID, request.id)
    // Field 4 as varint 300, then field 10 as the one-byte string "x".
    val wire = byteArrayOf(0x20, 0xAC.toByte(), 0x02, 0x52, 0x01, 'x'.code.toByte())
    assertArrayEquals(wire, response.payload)
    // Both loggers give identical bytes for identical inputs.
    assertArrayEquals(wire, request.payload)
    val parsed = AmcApiResponse.parseFrom(wire)
    assertEquals(300L, parsed.duration)
    assertEquals("x", parsed.apiIdentifier)
    assertFalse(parsed.hasRequestId())
  }

  @Test
  fun parserSkipsUnknownFieldsAndRejectsTruncatedInput() {
    // Unknown field 15 (varint) and 14 (fixed32) around field 8 "v1".
    val bytes = byteArrayOf(0x78, 0x05, 0x75, 1, 2, 3, 4, 0x42, 0x02, 'v'.code.toByte(), '1'.code.toByte())
    // Parsing succeeds and keeps only the known field.
    val parsed = AmcConnectionStatusChange.parseFrom(bytes)
    assertEquals("v1", parsed.ocmsVersion)
    assertTrue(parsed.hasOcmsVersion())
    assertFalse(parsed.hasDuration())
    assertThrows(InvalidProtocolBufferException::class.java) {
      // Dropping the last byte cuts the string short, which must raise
      // InvalidProtocolBufferException.
      AmcConnectionStatusChange.parseFrom(bytes.copyOf(bytes.size - 1))
    }
    // A built message does not change when its builder is used again.
    val builder = AmcConnectionStatusChangeBuilder().setOcmsVersion("1")
    val first = builder.build()
    builder.setOcmsVersion("2")
    assertEquals("1", first.ocmsVersion)
    assertEquals("2", builder.build().ocmsVersion)
  }
}
