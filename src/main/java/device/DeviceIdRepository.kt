package device

/**
 * The device's id for the Space client (providers/SpaceAuthProvider hands it to the client's
 * setup). No compiled caller reads it yet, so it has no members.
 */
class DeviceIdRepository
