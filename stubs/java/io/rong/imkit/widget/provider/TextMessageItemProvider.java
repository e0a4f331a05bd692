/*
 * Stand-in for the RongCloud IMKit class io.rong.imkit.widget.provider.TextMessageItemProvider (no
 * registry serves the IM SDK): the kit's template for text messages; apps customise it by
 * subclassing and registering the subclass with RongIM.registerMessageTemplate.
 */
package io.rong.imkit.widget.provider;

public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public String getMessageKind() {
        return "text";
    }
}
