/*
 * Holds the four metadata columns of an event row, without its payload, as built by
 * PriorityEventsQuery. Instances are immutable: equals compares all four fields, and hashCode
 * combines them in the order id, timestamp, isPriorityData, eventSizeBytes, starting from the hash
 * of id.
 */
package events.storage;

public final class EventMetadata {
  public final long id;
  public final  long timestamp;
  public final boolean isPriorityData;
  public final int eventSizeBytes;

  /**
   * The constructor takes eventSizeBytes first, unlike the field order, so callers pass size, id,
   * timestamp, flag.
   */
  public EventMetadata(final int eventSizeBytes,final long id,final long timestamp, final boolean isPriorityData) {
    this.id = id;
    this.timestamp = timestamp;
    this.isPriorityData = isPriorityData;
    this.eventSizeBytes = eventSizeBytes;
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof EventMetadata)) return false;
    EventMetadata that = (EventMetadata) o;
    if (this.id != that.id) return false;
    if (this.timestamp != that.timestamp) return false;
    if (this.isPriorityData != that.isPriorityData) return false;
    if (this.eventSizeBytes != that.eventSizeBytes) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = Long.hashCode(this.id) * 31;
    int i = a00.g_2.a(timestamp,result,31);
    result = a0.z_2.c(this.isPriorityData,i,31);
    result = result + Integer.hashCode(this.eventSizeBytes);
    return result;
  }

  @Override
  public String toString() {
    return b.b_2.g(new StringBuilder("EventMetadata(id=").append(this.id)
        .append(", timestamp=").append(this.timestamp)
        .append(", isPriorityData=").append(this.isPriorityData)
        .append(", eventSizeBytes="), this.eventSizeBytes, ')');
  }
}
