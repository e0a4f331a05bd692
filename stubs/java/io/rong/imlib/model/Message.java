/*
 * Stand-in for the RongCloud IMLib class io.rong.imlib.model.Message (no registry serves the IM
 * SDK): a message of a conversation. The app only names the type (OnReceiveMessageListener); no
 * message ever arrives here, as there is no IM cloud.
 */
package io.rong.imlib.model;

public class Message {
}
